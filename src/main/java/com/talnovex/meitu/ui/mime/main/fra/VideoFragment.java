/*
 * Shows video records from the local record store in a two-column grid and lets the user select
 * and delete them. onResume reloads the list through showList, so the grid refreshes each time the
 * page returns to view. A toggle button switches edit mode, in which item taps flip each record's
 * selection flag; the delete button gathers flagged records, asks for confirmation, deletes them
 * through the DAO and reloads.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talnovex.meitu.R;
import com.talnovex.meitu.dao.DatabaseManager;
import com.talnovex.meitu.dao.RecordDao;
import com.talnovex.meitu.databinding.FraMainVideoBinding;
import com.talnovex.meitu.entitys.RecordEntity;
import com.talnovex.meitu.ui.adapter.RecordPhotoAdapter;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 视频
 * </p>
 */
public class VideoFragment extends BaseFragment<FraMainVideoBinding, BasePresenter> {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    private RecordPhotoAdapter adapter;
    /**
     * Backing list handed to the adapter; showList refills it from the database.
     */
    private List<RecordEntity> listAda;
    private RecordDao dao;
    /**
     * While true, item taps toggle selection and the delete button is visible; it starts false.
     */
    private boolean isEdit=false;

    @Override
    public void initView() {
        // Guarded so an existing list is kept if the view is set up again.
        if (listAda == null) {
            listAda = new ArrayList<>();
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setHasFixedSize(true);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new RecordPhotoAdapter(mContext, listAda, R.layout.item_record_video);
        binding.recycler.setAdapter(adapter);

        // showList queries through this DAO, so it must be set before the first reload.
        dao = DatabaseManager.getInstance(mContext).getRecordDao();

    }


    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<RecordEntity>() {
            @Override
            public void onItemClick(View view, int postion, RecordEntity model) {
                // Outside edit mode taps do nothing; inside, the record's flag is flipped and the
                // whole grid redrawn to show the new state.
                if (isEdit) {
                    model.setSe(!model.isSe());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClickCallback(View v) {

        switch (v.getId()) {
            case R.id.con_edit:
                // Each tap flips the mode, and the adapter's selection display, the button icon,
                // text and colour, and the delete button's visibility all follow the new value.
                isEdit = !isEdit;
                adapter.setShow(isEdit);
                if (isEdit) {
                    binding.ivEdit.setImageResource(R.mipmap.aa_sy_gl_02);
                    binding.tvEdit.setText(getString(R.string.menu_adm_cancle));
                    binding.tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue543));
                    binding.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.ivEdit.setImageResource(R.mipmap.aa_sy_gl);
                    binding.tvEdit.setText(getString(R.string.menu_adm));
                    binding.tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey999));
                    binding.tvDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete:
                // With no records at all, the delete tap returns early without any message.
                if (listAda.size() == 0) {
                    return;
                }
                // Collects each record whose flag is set; for example, with three records where
                // only the second is flagged, one record is passed on to the confirmation.
                List<RecordEntity> selected = new ArrayList<>();
                for (int i = 0; i < listAda.size(); i++) {
                    if (listAda.get(i).isSe()) {
                        selected.add(listAda.get(i));
                    }
                }
                if (selected.size() > 0) {
                    DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始删除", new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void confirm() {

                            // After deleting, showList reloads from the database so the grid and
                            // the empty hint reflect what remains.
                            dao.delete(selected);
                            showList();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    // No record was flagged, so a warning toast is shown instead of the dialog.
                    ToastUtils.showShort(getString(R.string.warn_delete));
                }


                break;
        }
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_video;
    }


    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    /**
     * Replaces the list with the records queryType returns for type_video and pushes them to the
     * adapter; the empty hint is shown only when the query returns nothing.
     */
    public void showList() {
        listAda.clear();
        listAda.addAll(dao.queryType("type_video"));
        adapter.addAllAndClear(listAda);
        if (listAda.size() == 0) {
            binding.tvWarn.setVisibility(View.VISIBLE);
        } else {
            binding.tvWarn.setVisibility(View.GONE);
        }
    }
}
