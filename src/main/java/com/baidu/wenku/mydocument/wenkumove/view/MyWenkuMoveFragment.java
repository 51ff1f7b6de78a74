/*
 * Lets the user choose a destination folder for items checked on a previous screen, moves them
 * there, then pops this fragment off the back stack. initViews binds the title bar and list, then
 * on a worker task repairs duplicate folders, loads the root folder tree, drops the items' current
 * folder and hands the result to the adapter on the UI thread. The left title button opens a
 * dialog that creates a root folder, rejecting names already loaded, and reloads the tree the same
 * way. Moving and filtering depend on checkedFolders and moveFolderId, which getExtraData reads
 * from the arguments bundle.
 */
package com.baidu.wenku.mydocument.wenkumove.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.mydocument.base.widget.CustomEditDialog;
import com.baidu.wenku.mydocument.offline.folder.FolderOperationsImpl;
import com.baidu.wenku.mydocument.wenkumove.view.adapter.WenkuMoveAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Iterator;

public class MyWenkuMoveFragment extends BaseFragment implements View.OnClickListener, WenkuMoveAdapter.OnMoveItemClickListener {
    public WKTextView mTitle;

    public WKTextView rightTitleView;
    public WKTextView leftTitleView;
    public WKImageView backButton;
    public RecyclerView moveList;

    public WenkuMoveAdapter moveAdapter;
    /**
     * Holds the full loaded tree, including the items' current folder, because it is filled before
     * filtering; the create-folder name check reads it from a worker thread.
     */
    public ArrayList<WenkuFolder> folders = new ArrayList<WenkuFolder>();
    /**
     * Items to move, read from the "key_folder_checked" extra and passed unchanged to moveItems.
     */
    public ArrayList<WenkuItem> checkedFolders;
    /**
     * Id of the folder the items already sit in; if it is null, equals never matches and no folder
     * is hidden.
     */
    public String moveFolderId;

    @Override
    public void onMoveItemClick(final WenkuFolder folder) {
        // The move runs off the UI thread, and exit is posted back to the UI thread only after
        // moveItems returns, so the screen stays open while the move is in progress.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                new FolderOperationsImpl().moveItems(folder.mFolderId, checkedFolders);
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exit();
                    }
                });
            }
        });
        // Logged as soon as the tap is handled, before the background move has finished.
        StatisticsApi.onEventByResId("move_result", R.string.stat_offlinewenku_move_click);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_fragment_my_wenku_move;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        // Unchecked cast; if the key is missing, checkedFolders stays null.
        checkedFolders = (ArrayList<WenkuItem>) bundle.getSerializable("key_folder_checked");
        moveFolderId = bundle.getString("move_folder_id");
    }

    @Override
    public void initViews() {

        backButton = mContainer.findViewById(R.id.backbutton);
        leftTitleView = mContainer.findViewById(R.id.title_left_view);
        mTitle = mContainer.findViewById(R.id.title);
        rightTitleView = mContainer.findViewById(R.id.title_right_view);
        moveList = mContainer.findViewById(R.id.move_list);

        rightTitleView.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);

        // The right title acts as cancel, and the left title replaces the hidden back button as
        // the "create folder" action.
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(R.string.cancel);
        backButton.setVisibility(View.GONE);
        leftTitleView.setVisibility(View.VISIBLE);
        leftTitleView.setText("新建");
        mTitle.setText(R.string.mywenku_move_title);

        moveList.setLayoutManager(new LinearLayoutManager(mContext));
        moveAdapter = new WenkuMoveAdapter();
        // Folder taps arrive in onMoveItemClick through this listener.
        moveAdapter.setListener(this);
        moveList.setAdapter(moveAdapter);

        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // Duplicates are repaired before the tree is read, so the list shows the repaired
                // folders.
                FolderInfoProvider.getInstance().fixDuplicateFolders();
                ArrayList<WenkuFolder> data = null;
                // Load the root folder tree, retrying once on failure
                try {
                    data = new FolderOperationsImpl().getFolderTree("0", 0);
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        data = new FolderOperationsImpl().getFolderTree("0", 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // If both attempts throw, the task ends here, leaving the adapter empty
                        // and folders unchanged.
                        return;
                    }
                }

                // folders is filled before the current folder is removed, so only the adapter's
                // list is filtered.
                folders.clear();
                folders.addAll(data);
                Iterator<WenkuFolder> iterator = data.iterator();

                // The folder the items currently live in is not offered as a target
                while (iterator.hasNext()) {
                    final WenkuFolder folder = iterator.next();
                    if (folder.mFolderId.equals(moveFolderId)) {
                        iterator.remove();
                        // Only the first folder with a matching id is removed.
                        break;
                    }
                }

                // The list is copied into a final local so the UI-thread Runnable can capture it.
                final ArrayList<WenkuFolder> list = data;
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moveAdapter.setData(list);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two title views are the only views this fragment registers for clicks; any other
        // view also leads to exit.
        if(view.getId() == R.id.title_right_view) {
            exit();
        } else if(view.getId() == R.id.title_left_view) {
            performCreateNewFolder();
        } else {
            exit();
        }
    }

    public void performCreateNewFolder() {
        // Uses the same string for both the dialog's title and its hint text.
        CustomEditDialog dialog = new CustomEditDialog(mContext, mContext.getResources().getString(R.string.create_folder),
                mContext.getResources().getString(R.string.create_folder), 1);
        dialog.setListener(new CustomEditDialog.FolderListener() {
            @Override
            public void onFolderCreate(final String folderName) {
                TaskExecutor.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        boolean fix = false;
                        // The name is matched with exact, case-sensitive equals against the last
                        // loaded list, which still contains the items' current folder. For
                        // example, if the list holds a folder named "Work", entering "Work" is
                        // rejected, while "work" is accepted.
                        for (int i = 0, size = folders.size(); i < size; i++) {
                            WenkuFolder wenkuFolder = folders.get(i);
                            if (wenkuFolder.mFolderName != null && wenkuFolder.mFolderName.equals(folderName)) {
                                fix = true;
                                break;
                            }
                        }

                        if (fix) {
                            TaskExecutor.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast is posted to the UI thread because this check runs
                                    // on a worker task.
                                    WenkuToast.showShort(mContext, mContext.getResources().getString(R.string.foldername_duplicate));
                                }
                            });
                            return;
                        }

                        // The folder is created under the same root id that is used for loading.
                        // The result is not checked, so the statistic below is logged even if
                        // creation did not succeed.
                        new FolderOperationsImpl().addFolder("0", folderName, true);
                        StatisticsApi.onEventByResId("mywenku_action", R.string.stat_createfolder_success);

                        ArrayList<WenkuFolder> data = null;
                        // Reload the root folder tree, retrying once on failure
                        try {
                            // The reload repeats the initViews sequence: two attempts, refill
                            // folders, hide the current folder, then post the list to the adapter.
                            // It skips the duplicate repair step.
                            data = new FolderOperationsImpl().getFolderTree("0", 0);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                data = new FolderOperationsImpl().getFolderTree("0", 0);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                return;
                            }
                        }

                        // Replacing folders here lets a later create check see the new folder's
                        // name.
                        folders.clear();
                        folders.addAll(data);
                        Iterator<WenkuFolder> iterator = data.iterator();

                        while (iterator.hasNext()) {
                            final WenkuFolder folder = iterator.next();
                            if (folder.mFolderId.equals(moveFolderId)) {
                                iterator.remove();
                                break;
                            }
                        }

                        final ArrayList<WenkuFolder> list = data;
                        TaskExecutor.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                moveAdapter.setData(list);
                            }
                        });
                    }
                });

            }

            @Override
            public void onFolderRename(String newName) {

            }
        });
        dialog.show();
    }

    public void exit() {
        try {
            // Any exception here is caught, for example when getActivity returns null because the
            // fragment is no longer attached. In that case nothing is popped.
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
