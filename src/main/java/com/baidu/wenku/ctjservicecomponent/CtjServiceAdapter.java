/*
 * Implements StatisticsSender by forwarding each call unchanged to the CtjManager singleton, so
 * interface callers reach its addAct and setUid logic.
 */
package com.baidu.wenku.ctjservicecomponent;

import com.baidu.wenku.uniformservicecomponent.StatisticsSender;

public class CtjServiceAdapter implements StatisticsSender {
   @Override
   public void addAct(String act) {
      CtjManager.getInstance().addAct(act);
   }

   @Override
   public void addAct(String act, Object... args) {
      CtjManager.getInstance().addAct(act, args);
   }

   @Override
   public void setUid(String uid) {
      CtjManager.getInstance().setUid(uid);
   }

}
