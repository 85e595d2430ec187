/*
 * Grid of saved image records with an edit mode for deleting several at once. showList reloads the
 * records of type "type_bitmap" from the DAO on every resume and after each deletion, refills the
 * shared list and toggles the empty-state text. Switching edit mode flips isEdit, tells the
 * adapter whether to show selection, and swaps the edit button's icon, label, color and the delete
 * button's visibility. While isEdit is set, tapping an item flips its selected flag, and the
 * delete button collects the flagged records and deletes them after confirmation.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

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

public class PhotoFragment extends BaseFragment<FraMainVideoBinding, BasePresenter> {
    private RecordPhotoAdapter adapter;
    private List<RecordEntity> listAda;
    private RecordDao dao;
    /**
     * Gates item taps: while false, tapping an item changes nothing.
     */
    private boolean isEdit = false;

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public void initView() {
        if (listAda == null)
            listAda = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setHasFixedSize(true);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new RecordPhotoAdapter(mContext, listAda, R.layout.item_record_photo);
        binding.recycler.setAdapter(adapter);

        // The DAO is set here, before onResume calls showList, which depends on it.
        dao = DatabaseManager.getInstance(mContext).getRecordDao();
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<RecordEntity>() {
            @Override
            public void onItemClick(View view, int position, RecordEntity o) {
                if (isEdit) {
                    // Selection is stored on the record itself, and the full redraw below shows
                    // the changed state.
                    o.setSe(!o.isSe());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // An empty list has nothing to delete, so no dialog is shown.
                if (listAda.size() == 0) return;
                List<RecordEntity> selected = new ArrayList<>();
                for (int i = 0; i < listAda.size(); i++) {
                    if (listAda.get(i).isSe())
                        selected.add(listAda.get(i));
                }
                // When records exist but none is selected, a warning toast is shown instead of the
                // dialog.
                if (selected.size() > 0) {
                    DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始删除", new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void confirm() {
                            // Deletes the records that were flagged when delete was tapped, then
                            // reloads so the grid matches the database.
                            dao.delete(selected);
                            showList();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    ToastUtils.showShort(getString(R.string.warn_delete));
                }
                break;
            case R.id.con_edit:
                // Only this button turns edit mode off; it stays on after a deletion.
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showList();
    }

    public void showList() {
        listAda.clear();
        // Loads only records whose type matches this value.
        listAda.addAll(dao.queryType("type_bitmap"));
        adapter.addAllAndClear(listAda);
        // The empty-state text shows only when the query returned no records.
        if (listAda.size() == 0) {
            binding.tvWarn.setVisibility(View.VISIBLE);
        } else {
            binding.tvWarn.setVisibility(View.GONE);
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_video;
    }
}
