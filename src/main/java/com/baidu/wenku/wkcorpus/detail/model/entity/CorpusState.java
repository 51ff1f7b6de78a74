/*
 * Holds one item's index, its loading and enabled flags, and optional pack data; the no-argument
 * constructor leaves index at -1.
 */
package com.baidu.wenku.wkcorpus.detail.model.entity;

public class CorpusState {
    public CorpusEntity.DocInfo docInfo;
    public int index = -1;
    public boolean loading = false;
    public boolean enabled = true;
    public CorpusEntity.PackageInfo packageInfo;
    public CorpusAboutEntity.PackInfo aboutPackInfo;

    public CorpusState(int index) {
        this.index = index;
    }

    public CorpusState() {

    }
}
