package service.interfaces;

import java.util.HashMap;

/**
 * 统计服务接口，由应用注册的实现类完成（见 ServiceTransfer.SERVICE_IMPL_CTJ）
 */
public interface ICtj {

    void addAct(String type);

    void addAct(String type, Object... data);

    void addAct(Object... data);

    HashMap<String, String> getActParams(String type);

    void refreshUidForCtj();
}
