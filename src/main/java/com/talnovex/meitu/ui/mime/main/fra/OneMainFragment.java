/*
 * Home tab that reads wallpaper data from a bundled JSON file on a background thread and groups it
 * by category. The data fills a horizontal strip of 50 random entries and a tabbed pager with one
 * BitmapFragment per category. initView builds the strip adapter on an empty list and starts
 * getList. When the load emits, the main thread fills the strip and calls initTabs, which builds
 * the pager adapter and tab listener once and rebuilds the pages and titles on every call. Tapping
 * a strip entry opens the detail screen directly, with no permission step.
 */
package com.talnovex.meitu.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnovex.meitu.R;
import com.talnovex.meitu.databinding.FraMainOneBinding;
import com.talnovex.meitu.entitys.WallpaperEntity;
import com.talnovex.meitu.ui.adapter.WallpaperAdapter;
import com.talnovex.meitu.ui.mime.main.MyActivity;
import com.talnovex.meitu.ui.mime.wallpaperDetails.WallpaperDetailsActivity;
import com.talnovex.meitu.utils.VTBStringUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {
    /**
     * Random picks for the strip; filled on the background thread and handed to the adapter on the
     * main thread.
     */
    private List<WallpaperEntity> listAda;
    private WallpaperAdapter adapter;
    /**
     * Created on the first initTabs call and reused afterwards.
     */
    private ViewPager2Adapter v2Adapter;
    /**
     * Kept so a later initTabs call can detach the previous link between the tabs and the pager.
     */
    private TabLayoutMediator mMediator;

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public void initView() {
        listAda = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setHasFixedSize(true);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new WallpaperAdapter(mContext,listAda,R.layout.item_main_wallpaper_two);
        binding.recycler.setAdapter(adapter);

        getList();

        VTBEventMgr.getInstance().statEventExpress(getLifecycleActivity(), binding.container5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first display, so each return to this tab is
        // counted again.
        VTBEventMgr.getInstance().statEventTab(getLifecycleActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<WallpaperEntity>() {
            @Override
            public void onItemClick(View view, int position, WallpaperEntity o) {
                startDetails(o);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        // Only imageView2 is handled; other ids do nothing.
        switch (view.getId()){
            case R.id.imageView2:
                skipAct(MyActivity.class);
                break;
        }
    }

    private void initTabs(Map<String, List<WallpaperEntity>> m){
        // Pager setup, the offscreen limit and the tab listener run once; a later call reaches
        // only the clearing and rebuilding below.
        if (v2Adapter == null) {
            v2Adapter = new ViewPager2Adapter(this);
            // Keeps up to four pages on each side of the current one alive, so with six pages most
            // neighbours are not recreated while swiping.
            binding.viewpager.setOffscreenPageLimit(4);
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The cast relies on each tab having a TextView as its custom view, which
                    // onConfigureTab sets below.
                    TextView v = (TextView) tab.getCustomView();
                    v.setTextColor(getResources().getColor(R.color.colorBlack333,null));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView v = (TextView) tab.getCustomView();
                    v.setTextColor(getResources().getColor(R.color.colorGrey999,null));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            binding.viewpager.setAdapter(v2Adapter);
        }
        // Drops the pages from an earlier call so the six added below do not pile up behind old
        // ones.
        v2Adapter.clearAllFragment();

        List<String> mTitle = new ArrayList<>();
        // Titles map to pages by index, so this order must match the addFragment and setList order
        // below: "文青" is on fragment2, which receives "文青系列", and "复古" on fragment3.
        mTitle.add("精选编辑");
        mTitle.add("风格大片");
        mTitle.add("文青");
        mTitle.add("复古");
        mTitle.add("炫酷");
        mTitle.add("插画");

        BitmapFragment fragment = BitmapFragment.newInstance();
        BitmapFragment fragment1 = BitmapFragment.newInstance();
        BitmapFragment fragment2 = BitmapFragment.newInstance();
        BitmapFragment fragment3 = BitmapFragment.newInstance();
        BitmapFragment fragment4 = BitmapFragment.newInstance();
        BitmapFragment fragment5 = BitmapFragment.newInstance();

        v2Adapter.addFragment(fragment);
        v2Adapter.addFragment(fragment1);
        v2Adapter.addFragment(fragment2);
        v2Adapter.addFragment(fragment3);
        v2Adapter.addFragment(fragment4);
        v2Adapter.addFragment(fragment5);

        // Each key must match a classes value from the JSON exactly, since a page gets whatever
        // list is stored under its key. Pages get their data before their views exist, and
        // BitmapFragment keeps it until its initView.
        fragment.setList(m.get("热门系列"));
        fragment1.setList(m.get("推荐系列"));
        fragment2.setList(m.get("文青系列"));
        fragment3.setList(m.get("复古系列"));
        fragment4.setList(m.get("炫酷系列"));
        fragment5.setList(m.get("插画系列"));

        // Detaching the previous mediator removes its listeners from the tab layout and pager
        // before a new one binds them, so tabs are not configured twice.
        if (mMediator != null){
            mMediator.detach();
        }
        mMediator = new TabLayoutMediator(binding.tabLayout, binding.viewpager,new TabLayoutMediator.TabConfigurationStrategy(){
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String s = mTitle.get(position);
                TextView view = new TextView(mContext);
                view.setText(s);
                // Every tab starts grey; the selection listener above turns the chosen one dark.
                view.setTextColor(getResources().getColor(R.color.colorGrey999,null));
                view.setGravity(Gravity.CENTER);
                tab.setCustomView(view);
            }
        });
        mMediator.attach();
        v2Adapter.notifyDataSetChanged();
    }

    private void getList(){
        // Both the success and the error consumer hide this dialog, so it closes on either path.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<Map<String, List<WallpaperEntity>>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Map<String, List<WallpaperEntity>>> emitter) throws Exception {
                Map<String, List<WallpaperEntity>> map = new HashMap<>();
                try {
                    String json = VTBStringUtils.getJson("jingtai_wallpaper_data.json",mContext);
                    List<WallpaperEntity> li = new Gson().fromJson(json,new TypeToken<List<WallpaperEntity>>(){}.getType());
                    for (int i = 0; i < li.size(); i++) {
                        // Groups entries by their classes value; entries with classes A, A, B give
                        // a map of A to two entries and B to one.
                        List<WallpaperEntity> l = map.get(li.get(i).getClasses());
                        if (l == null){
                            l = new ArrayList<>();
                        }
                        l.add(li.get(i));
                        map.put(li.get(i).getClasses(),l);
                    }
                    // Picks 50 entries by random index with repeats allowed, so a file of three
                    // entries still yields 50 strip items. An empty list makes nextInt(0) throw,
                    // which the catch below absorbs.
                    for (int i = 0; i < 50; i++) {
                        listAda.add(li.get(new Random().nextInt(li.size())));
                    }
                } catch (Exception e) {
                    // A failure while reading or parsing is only printed, and the map built so far
                    // is still emitted, so initTabs can get a partial or empty map.
                    e.printStackTrace();
                }
                // Emits a single value and never completes; the subscriber needs only that one
                // value.
                emitter.onNext(map);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, List<WallpaperEntity>>>() {
            @Override
            public void accept(Map<String, List<WallpaperEntity>> m) throws Exception {
                hideLoadingDialog();
                // Runs on the main thread after the background work has filled listAda.
                adapter.addAllAndClear(listAda);
                initTabs(m);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                hideLoadingDialog();
            }
        });
    }

    private void startDetails(WallpaperEntity entity)  {
        Bundle bundle = new Bundle();
        // The detail screen reads the entry under this key, so it must match there.
        bundle.putSerializable("wallpaperDetails", entity);
        skipAct(WallpaperDetailsActivity.class, bundle);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK){
                Intent intent = result.getData();
            }
        }
    });
}
