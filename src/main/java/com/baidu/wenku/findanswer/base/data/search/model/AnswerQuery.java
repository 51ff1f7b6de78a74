package com.baidu.wenku.findanswer.base.data.search.model;

/**
 * Conditions of an answer search: the text or barcode searched for and the grade, subject,
 * version and volume filters. SearchAnswerRequest sends the filters on every call, so they
 * default to "0" (no filter).
 */
public class AnswerQuery {
    public String query;
    public String isbn;
    public String grade;
    public String subject;
    public String version;
    public String volume;

    public AnswerQuery(Builder builder) {
        this.query = builder.query;
        this.isbn = builder.isbn;
        this.grade = builder.grade;
        this.subject = builder.subject;
        this.version = builder.version;
        this.volume = builder.volume;
    }

    public String getQuery() {
        return query;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }

    public String getVersion() {
        return version;
    }

    public String getVolume() {
        return volume;
    }

    public static class Builder {
        public String query;
        public String isbn;
        public String grade = "0";
        public String subject = "0";
        public String version = "0";
        public String volume = "0";

        /**
         * 搜索关键词
         */
        public Builder setKeyword(String keyword) {
            this.query = keyword;
            return this;
        }

        /**
         * 按题目文字搜索，与关键词同一参数
         */
        public Builder setQuestion(String question) {
            this.query = question;
            return this;
        }

        /**
         * 条形码（ISBN）
         */
        public Builder setBarcode(String barcode) {
            this.isbn = barcode;
            return this;
        }

        public Builder setGradeId(String gradeId) {
            this.grade = gradeId;
            return this;
        }

        /**
         * 年级或分类 id，与年级同一参数
         */
        public Builder setGradeOrCategory(String id) {
            this.grade = id;
            return this;
        }

        public Builder setSubjectId(String subjectId) {
            this.subject = subjectId;
            return this;
        }

        public Builder setVersionId(String versionId) {
            this.version = versionId;
            return this;
        }

        public Builder setVolumeId(String volumeId) {
            this.volume = volumeId;
            return this;
        }

        public AnswerQuery build() {
            return new AnswerQuery(this);
        }
    }
}
