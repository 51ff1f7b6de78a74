package com.raizlabs.android.dbflow.config;

import com.baidu.wenku.uniformcomponent.database.AnswerFavAdapter;
import com.baidu.wenku.uniformcomponent.database.AnswerInfoAdapter;
import com.baidu.wenku.uniformcomponent.database.AnswerProgressAdapter;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoAdapter;
import com.baidu.wenku.uniformcomponent.database.BookSearchTable;
import com.baidu.wenku.uniformcomponent.database.BookmarkInfoTable;
import com.baidu.wenku.uniformcomponent.database.ChapterContentAdapter;
import com.baidu.wenku.uniformcomponent.database.ClassSearchHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryDelAdapter;
import com.baidu.wenku.uniformcomponent.database.DownloadInfoDBModelAdapter;
import com.baidu.wenku.uniformcomponent.database.IndexLearnModelAdapter;
import com.baidu.wenku.uniformcomponent.database.IndexRecommendCourseAdapter;
import com.baidu.wenku.uniformcomponent.database.IndexRecommendDocAdapter;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyAdapter;
import com.baidu.wenku.uniformcomponent.database.NewsHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.ProgressAdapter;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderFive;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderFour;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderOne;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderThree;
import com.baidu.wenku.uniformcomponent.database.ReservedHolderTwo;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryTable;
import com.baidu.wenku.uniformcomponent.database.SearchHotTable;
import com.baidu.wenku.uniformcomponent.database.ViewHistoryDBModelAdapter;
import com.baidu.wenku.uniformcomponent.database.WenkuDbBookAdapter;
import com.baidu.wenku.uniformcomponent.database.YueDuBookHistoryTable;
import com.baidu.wenku.uniformcomponent.database.YueDuBookShelfBeanAdapter;
import com.baidu.wenku.uniformcomponent.database.SearchDelHistoryTable;
import com.baidu.wenku.uniformcomponent.database.SearchHistoryInputTable;
import com.baidu.wenku.uniformcomponent.database.FolderInfoTable;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoTable;
import com.baidu.wenku.uniformcomponent.database.CorpusHistoryAdapter;
import com.baidu.wenku.uniformcomponent.database.model.AiGcMessageTable;
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecordTable;
import com.baidu.wenku.uniformcomponent.database.model.DatabaseSupport;

/**
 * The app's databases and the adapters of their tables, as DBFlow's annotation processor writes
 * them for the database holder classes; FlowManager loads it by this name. Each database is made
 * with its tables; the helper listeners given in WKApplication add the changes between versions.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // reader.db is the name DBUpgradeHelperListener deletes on a downgrade.
        putDatabase(new DatabaseDefinition(ReservedHolderThree.class, "reader.db", 1)
                .addModelAdapter(WenkuDbBookAdapter.class)
                .addModelAdapter(FolderInfoTable.class)
                .addModelAdapter(BookComposingInfoAdapter.class)
                .addModelAdapter(BookmarkInfoTable.class)
                .addModelAdapter(ChapterContentAdapter.class)
                .addModelAdapter(ViewHistoryDBModelAdapter.class)
                .addModelAdapter(ProgressAdapter.class)
                .addModelAdapter(DownloadInfoDBModelAdapter.class)
                .addModelAdapter(SearchHistoryTable.class)
                .addModelAdapter(SearchDelHistoryTable.class)
                .addModelAdapter(SearchHistoryInputTable.class)
                .addModelAdapter(SearchHotTable.class)
                .addModelAdapter(NewsHistoryAdapter.class)
                .addModelAdapter(IndexRecommendDocAdapter.class)
                .addModelAdapter(IndexRecommendCourseAdapter.class)
                .addModelAdapter(IndexLearnModelAdapter.class));
        putDatabase(new DatabaseDefinition(ReservedHolderOne.class, "answer.db", 1)
                .addModelAdapter(AnswerInfoAdapter.class)
                .addModelAdapter(AnswerFavAdapter.class)
                .addModelAdapter(AnswerProgressAdapter.class)
                .addModelAdapter(SearchHistoryAdapter.class));
        putDatabase(new DatabaseDefinition(ReservedHolderTwo.class, "corpus.db", 1)
                .addModelAdapter(CorpusHistoryAdapter.class)
                .addModelAdapter(CorpusHistoryDelAdapter.class));
        putDatabase(new DatabaseDefinition(ReservedHolderFour.class, "other.db", 1)
                .addModelAdapter(LocalNotifyAdapter.class)
                .addModelAdapter(BookSearchTable.class)
                .addModelAdapter(ClassSearchHistoryAdapter.class));
        putDatabase(new DatabaseDefinition(ReservedHolderFive.class, "yuedubook.db", 1)
                .addModelAdapter(YueDuBookShelfBeanAdapter.class)
                .addModelAdapter(YueDuBookHistoryTable.class)
                .addModelAdapter(YueDuBookInfoTable.class));
        putDatabase(new DatabaseDefinition(DatabaseSupport.class, "answer_record.db", 1)
                .addModelAdapter(AnswerRecordTable.class)
                .addModelAdapter(AiGcMessageTable.class));
    }
}
