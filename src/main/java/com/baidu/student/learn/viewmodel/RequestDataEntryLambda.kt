/*
 * Callback that builds the recent-learning card list off the main thread and hands it to the list
 * view model. It launches in the view model's scope and switches to Dispatchers.Default. It turns
 * at most one answer record, then every learn card from the book service, into LearnItemEntity
 * objects wrapped as TYPE_RECENT cards, and bumps docBgIndex per card. It then passes the cards
 * and the entity's recommend list to fetchedList.
 */
package com.baidu.student.learn.viewmodel

import androidx.lifecycle.viewModelScope
import com.baidu.student.learn.entity.LearnItemEntity
import com.baidu.student.learn.entity.LearnListEntity
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RequestDataEntryLambda(private val model: LearnTabListViewModel) : (LearnListEntity.DataEntity?) -> Unit {
    override fun invoke(entity: LearnListEntity.DataEntity?) {
        model.viewModelScope.launch {
            // 在后台线程加工数据
            val list = withContext(Dispatchers.Default) {
                val list: ArrayList<HomeLearnCardEntity> = ArrayList()
                val r1 = BusinessServiceHub.getInstance().historyService
                // 获取1条即可
                val r1List: kotlin.collections.List<AnswerRecord> = r1.queryAnswerRecords(-1)
                // Only the first record becomes a card, so an empty result adds none and the list
                // starts with book cards.
                if (r1List.isNotEmpty()) {
                    val answerRecord: com.baidu.wenku.uniformcomponent.database.model.AnswerRecord? = r1List.get(0)
                    answerRecord?.let {
                        // The shared index is bumped once per card, here and in the book loop, so
                        // it ends at its start value plus the card count.
                        model.docBgIndex++
                        val learnItemEntity = LearnItemEntity(type = it.grow_type).apply {
                            this.insertedTime = it.insert_time
                            this.option = it.optimum_option
                            this.docType = it.doc_type
                            // State 2 marks the record complete, and any other state leaves it
                            // incomplete.
                            this.isComplete = it.state == 2
                            this.title = it.title
                            this.progress = it.percent
                            this.errorCount = it.mistake_num
                            this.contentId = it.id
                        }

                        list.add(HomeLearnCardEntity(HomeLearnCardEntity.TYPE_RECENT, learnItemEntity))
                    }
                }
                val r2 = BusinessServiceHub.getInstance().bookService
                val result = r2.queryLearnCards(200)
                if (!result.isEmpty()) {
                    var i = 0
                    var select: Int = result.size

                    while (i < select) {
                        model.docBgIndex++
                        var bookEntity = result.get(i);
                        val learnItemEntity = LearnItemEntity(type = bookEntity.type).apply {
                            this.docType = bookEntity.doc_type
                            this.title = bookEntity.title
                            this.progress = bookEntity.progress
                            // The title, book id and chapter id are joined with no separator, and
                            // this string becomes the id the click callback receives.
                            this.contentId = bookEntity.book_title + bookEntity.book_id + bookEntity.chapter_id
                        }

                        list.add(HomeLearnCardEntity(HomeLearnCardEntity.TYPE_RECENT, learnItemEntity))
                        i++
                    }
                }
                list
            }

            // This runs after withContext returns, back in the launching context. A null entity
            // passes a null recommend list.
            model.fetchedList(list, entity?.recommendList)
        }
    }
}
