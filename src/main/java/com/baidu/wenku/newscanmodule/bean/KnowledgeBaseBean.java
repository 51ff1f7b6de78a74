package com.baidu.wenku.newscanmodule.bean;

import java.io.Serializable;

/**
 * A row of the knowledge detail list: the baike header or a document.
 */
public class KnowledgeBaseBean implements Serializable {
}
