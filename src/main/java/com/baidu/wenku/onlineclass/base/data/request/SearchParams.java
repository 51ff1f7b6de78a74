/*
 * Carries the filters of an answer search (keyword, ISBN, grade, subject and an int type) from the
 * caller to the request builder. Callers fill a Builder with chained setters and then call build.
 * Its constructor copies each builder field once, so later changes to the builder do not reach an
 * instance that is already built. Every method first checks the static $ic hook: when the hook is
 * set and returns a non-null result, that result is returned instead of running the body below.
 * Constructors skip their body when the hook's init flag has bit 1 set.
 */
package com.baidu.wenku.onlineclass.base.data.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * SearchParams
 *
 * @Description 搜索参数
 */
public class SearchParams {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * No Builder setter writes type, so it holds 0 unless the builder's public field is assigned
     * directly. None of the getters below reads it.
     */
    public int type;
    public String keyword;
    public String isbn;
    /**
     * Grade and subject are kept as strings; the builder starts both at "0", so an unset filter
     * still reaches the request as "0" rather than null.
     */
    public String grade;
    public String subject;

    /**
     * Collects the filter values before a SearchParams exists; its fields are public, but the
     * setters are the chained way to fill them.
     */
    public static class Builder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public String isbn;
        public String keyword;
        public int type;
        public String grade;
        public String subject;

        public Builder() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            // These defaults run only when the hook did not take over construction. Passing null
            // to setGrade or setSubject later overwrites the default with null.
            this.grade = "0";
            this.subject = "0";
        }

        /**
         * Each setter stores its value and returns the same builder so calls can be chained, e.g.
         * new Builder().setKeyword(k).setGrade(g).build(); when a field is set twice, the last
         * call wins.
         */
        public Builder setKeyword(String keyword) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeL = interceptable.invokeL(1048577, this, keyword);
                if (invokeL != null) {
                    return (Builder) invokeL.objValue;
                }
            }
            this.keyword = keyword;
            return this;
        }

        public Builder setIsbn(String isbn) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeL = interceptable.invokeL(1048578, this, isbn);
                if (invokeL != null) {
                    return (Builder) invokeL.objValue;
                }
            }
            this.isbn = isbn;
            return this;
        }

        public Builder setGrade(String grade) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeL = interceptable.invokeL(1048579, this, grade);
                if (invokeL != null) {
                    return (Builder) invokeL.objValue;
                }
            }
            this.grade = grade;
            return this;
        }

        public Builder setSubject(String subject) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeL = interceptable.invokeL(1048580, this, subject);
                if (invokeL != null) {
                    return (Builder) invokeL.objValue;
                }
            }
            this.subject = subject;
            return this;
        }

        /**
         * Returns a new SearchParams on each call, so one builder can produce several instances
         * that differ only in the fields changed between calls.
         */
        public SearchParams build() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048576, this);
                if (invokeV != null) {
                    return (SearchParams) invokeV.objValue;
                }
            }
            return new SearchParams(this);
        }
    }

    /**
     * Copies all five builder fields; because the values are an int and immutable strings, reusing
     * the builder afterwards does not change this instance.
     */
    public SearchParams(Builder builder) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = builder;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.type = builder.type;
        this.keyword = builder.keyword;
        this.isbn = builder.isbn;
        this.grade = builder.grade;
        this.subject = builder.subject;
    }

    /**
     * The getters return the stored fields unchanged, including null for a keyword or ISBN that
     * was never set; SearchRequest checks for empty values to leave those form fields out.
     */
    public String getKeyword() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return keyword;
    }

    public String getIsbn() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return isbn;
    }

    public String getGrade() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return grade;
    }

    public String getSubject() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return subject;
    }
}
