/*
 * Holds the fields of an answer-help request as public strings, filled through chained setters
 * that each store one value and return this, so calls can be strung together. No setter checks its
 * argument, so a null or empty value is stored as given.
 */
package com.baidu.wenku.findanswer.pubhelp.params;

public class BaseRequestParams {
   public String answerName;
   public String course;
   public String grade;
   public String mImage;
   public String mIsbn;
   public String mVersion;

   public BaseRequestParams setIsbn(String isbn) {
      this.mIsbn = isbn;
      return this;
   }

   public BaseRequestParams setImage(String image) {
      this.mImage = image;
      return this;
   }

   public BaseRequestParams setAnswerName(String answerName) {
      this.answerName = answerName;
      return this;
   }

   public BaseRequestParams setGrade(String grade) {
      this.grade = grade;
      return this;
   }

   public BaseRequestParams setVersion(String version) {
      this.mVersion = version;
      return this;
   }

   public BaseRequestParams setCourse(String course) {
      this.course = course;
      return this;
   }
}
