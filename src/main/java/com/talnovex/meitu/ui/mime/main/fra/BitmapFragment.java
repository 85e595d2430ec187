/*
 * Shows a shuffled two-column grid of wallpaper entries and opens the detail screen for a tapped
 * entry. Data can arrive through setList before or after initView. listAda is created by whichever
 * of them runs first, and the adapter is built on that same list, so entries passed in before the
 * view exists still appear once the adapter is created. A tap first requests the storage
 * permission, then reports a common stat event, and only when that event finishes does it start
 * the detail screen.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.FraMainBitmapBinding;
import com.talnovex.meitu.entitys.WallpaperEntity;
import com.talnovex.meitu.ui.adapter.WallpaperAdapter;
import com.talnovex.meitu.ui.mime.wallpaperDetails.WallpaperDetailsActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BitmapFragment extends BaseFragment<FraMainBitmapBinding, BasePresenter> {
    /**
     * Backing list shared with the adapter; setList fills it, and it is created lazily so entries
     * given before initView are kept.
     */
    private List<WallpaperEntity> listAda;
    private WallpaperAdapter adapter;

    public static BitmapFragment newInstance() {
        return new BitmapFragment();
    }

    @Override
    public void initView() {
        // Reuses a list that setList may already have filled, so the adapter built below starts
        // out holding those entries.
        if (listAda == null)
            listAda = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(mContext,2, GridLayoutManager.VERTICAL,false);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setHasFixedSize(true);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new WallpaperAdapter(mContext,listAda,R.layout.item_main_wallpaper);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<WallpaperEntity>() {
            @Override
            public void onItemClick(View view, int position, WallpaperEntity o) {
                // The detail screen opens only when the permission request reports success; a
                // denied request leaves the tap with no effect.
                XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess){
                            VTBEventMgr.getInstance().statEventCommon(getLifecycleActivity(),new VTBEventMgr.EventCallback() {
                                @Override
                                public void eventFinish() {
                                    // Runs only after the stat event reports it is finished, so
                                    // navigation waits on that callback.
                                    startDetails(o);
                                }
                            });
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {

    }

    public void setList(List<WallpaperEntity> li){
        if (listAda == null)
            listAda = new ArrayList<>();
        // Entries are appended, not replaced, so a later call grows the list before the whole list
        // is shuffled; a first call with A,B and a second with C end as a random order of A,B,C.
        listAda.addAll(li);
        Collections.shuffle(listAda);
        // Before initView the adapter is null, so the entries wait in listAda until the adapter is
        // built on it.
        if (adapter != null){
            adapter.addAllAndClear(listAda);
        }
    }

    private void startDetails(WallpaperEntity entity)  {
        Bundle bundle = new Bundle();
        // The detail screen reads the entry back under this key, so both sides must use the same
        // string.
        bundle.putSerializable("wallpaperDetails", entity);
        skipAct(WallpaperDetailsActivity.class,bundle);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_bitmap;
    }
}
