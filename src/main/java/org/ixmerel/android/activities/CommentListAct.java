/*
 * Shows a stop's detail screen: a header with the stop's marker, name and condition, a paged list
 * of user comments, and two bus-arrival panels. start packs a stop name and a HalteDetail into the
 * intent, and onCreate reads them back under the same class-name keys before anything uses mHalte.
 * Comments load page by page. Both the first direct call and the scroll listener's onLoadMore run
 * loadData, which reads the shared PageHelper for the offset and advances it only after a
 * non-empty page. Alongside this, one request fills the single-bus tracking fields and another
 * inflates per-origin ETA rows into mEtaContainer.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.wefika.flowlayout.FlowLayout;

import javax.inject.Inject;

import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.adapter.BaseViewHolder;
import org.ixmerel.android.adapter.EndlessRecyclerOnScrollListener;
import org.ixmerel.android.constants.Language;
import org.ixmerel.android.model.ShareComment;
import org.ixmerel.android.model.halte.EtaTrans;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.network.apiservice.TransportationApiServices;
import org.ixmerel.android.util.FormatUtils;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.QlueDateUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.BundleHelper;
import org.ixmerel.android.util.helper.Glides;
import org.ixmerel.android.util.helper.PageHelper;
import org.ixmerel.android.util.maputils.MarkerFactory;

import rx.Observable;

public class CommentListAct extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.lvContent)
    RecyclerView mLvContent;
    @Bind(R.id.pbLoad)
    ProgressBar mProgressBar;
    @Bind(R.id.imgContent)
    ImageView mImgContent;
    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.txtContent)
    TextView mTxtContent;
    @Bind(R.id.txtBusCode)
    TextView txtBusCode;
    @Bind(R.id.txtSpeed)
    TextView txtSpeed;
    @Bind(R.id.txtEta)
    TextView txtETA;
    @Bind(R.id.lyETAGroup)
    LinearLayout mEtaContainer;
    @Inject
    QlueApiService mApiService;
    @Inject
    TransportationApiServices mTransportationApiServices;
    private CommentAdapter mCommentAdapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private HalteDetail mHalte;
    private String halte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Views must be bound before the header and list are set up below. The services must be
        // injected before the first loadData and the two requests use them.
        ButterKnife.bind(this);
        getCompoenent().inject(this);
        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, R.string.review);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        Bundle bundle = getIntent().getExtras();
        // These keys are the ones start writes, so a caller that builds the intent another way
        // must use the same class-name keys.
        halte = bundle.getString(Halte.class.getSimpleName());
        mHalte = bundle.getParcelable(HalteDetail.class.getSimpleName());
        assert mHalte != null;
        mImgContent.setImageBitmap(MarkerFactory.getImageNoPadding(this, mHalte.getMarkerImage()));
        mTxtTitle.setText(mHalte.getHalteName());
        mTxtContent.setText(mHalte.getCondition());
        mTxtContent.setTextColor(MarkerFactory.getColorForCondition(this, mHalte.getCondition()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mLvContent.setLayoutManager(linearLayoutManager);
        // onLoadMore re-enters loadData, and loadData reads and advances the page held by this
        // listener's PageHelper, so the two share paging state.
        mScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, PageHelper.getDefault()) {
            @Override
            public void onLoadMore() {
                loadData();
            }
        };
        mLvContent.addOnScrollListener(mScrollListener);
        mCommentAdapter = new CommentAdapter(this);
        mLvContent.setAdapter(mCommentAdapter);
        // The first page is requested here without waiting for a scroll. Its offset comes from the
        // page that PageHelper.getDefault() starts on.
        loadData();
        Logger.log(Log.INFO, "Get ETA for coridor:" + mHalte.getNextCoridor());
        // Takes the first tracked bus whose getToId equals this stop's corridor. If none matches,
        // first() signals NoSuchElementException, so doOnError shows the no-bus caption and the
        // subscriber's error handler logs the error. txtETA is null-checked there because the
        // binder's unbind clears it.
        mTransportationApiServices.getBuswayTracking()
                .compose(bindToLifecycle()).compose(RxUtils.applySchedulers())
                .flatMap(listApiResponse -> Observable.from(listApiResponse.getBuswayTracking()))
                .filter(tjDao -> tjDao.getToId().equals(mHalte.getCoridor())).first()
                .doOnError(throwable -> {
                    if (txtETA != null) {
                        txtETA.setText(R.string.no_bus_caption);
                    }
                })
                .subscribe(dao -> {
                    txtBusCode.setText(dao.getBuscode());
                    // For example, a speed of 40 is shown as "40 km/jam".
                    txtSpeed.setText(String.format("%s km/jam", String.valueOf(dao.getSpeed())));
                    txtETA.setText(FormatUtils.getETA(dao.getETA()));
                }, throwable -> Logger.log(throwable));

        // Builds one view_eta block per origin. Each block has a "From : <origin>" label and a
        // FlowLayout holding one list_item_eta entry per bus, showing its code and ETA. Rows are
        // inflated with attachToRoot false and then added explicitly, so each one gets the
        // parent's layout params without being attached twice. A null list adds nothing.
        mApiService.getHalteEta(halte,mHalte.getNextCoridor()).compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers()).subscribe(etaTrans -> {
            if(etaTrans!=null){
                for (EtaTrans etaTran : etaTrans) {
                    View view = getLayoutInflater().inflate(R.layout.view_eta,mEtaContainer,false);
                    TextView txtFrom = (TextView) view.findViewById(R.id.txtFrom);
                    FlowLayout container = (FlowLayout) view.findViewById(R.id.lyETA);
                    txtFrom.setText(String.format("From : %s", etaTran.getFrom()));
                    for (EtaTrans.ListBus listBus : etaTran.getListBus()) {
                        View child = getLayoutInflater().inflate(R.layout.list_item_eta,container,false);
                        TextView txtTitle = (TextView) child.findViewById(R.id.txtTitle);
                        TextView txtEta = (TextView) child.findViewById(R.id.txtEta);
                        txtTitle.setText(listBus.getBuscode());
                        txtEta.setText(listBus.getEta());
                        container.addView(child);
                    }
                    mEtaContainer.addView(view);
                }
            }
        });
    }

    private void loadData() {
        // Offsets count rows at 15 per page, so page 0 starts at row 0 and page 2 starts at row
        // 30.
        int offset = mScrollListener.getPageHelper().getCurrentPage() * 15;
        String lang = Language.getCurrentLanguange(this);
        // doOnTerminate hides the progress bar whether the request completes or fails.
        mApiService.getCommentList(mHalte.getCoridor(), mHalte.getValue(),offset,lang).compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers()).doOnTerminate(() -> resetUILoading())
                .subscribe(shareComment -> {
                    // The page advances only after a non-empty result, so an empty or failed load
                    // repeats the same offset on the next scroll. An empty or null first page hides
                    // the list.
                    if (shareComment != null && shareComment.size() > 0) {
                        // The bundle records the page these rows came from, read before nextPage
                        // moves the helper on.
                        Bundle option = BundleHelper.createPageBundle(mScrollListener.getPageHelper().getCurrentPage());
                        mCommentAdapter.pushData(shareComment, option);
                        mScrollListener.getPageHelper().nextPage();
                    } else if (mScrollListener.getPageHelper().getCurrentPage() == 0) {
                        mLvContent.setVisibility(View.GONE);
                    }
                });
    }

    /*
    Reset UI loading
     */
    final void resetUILoading() {
        // Null-checked because the binder's unbind sets mProgressBar to null.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Entry point for this screen. halteDetail travels as the Parcelable that onCreate reads with
     * getParcelable and then dereferences.
     */
    public static void start(Context context, String halte, HalteDetail halteDetail) {
        Intent i = new Intent(context, CommentListAct.class);
        i.putExtra(Halte.class.getSimpleName(), halte);
        i.putExtra(HalteDetail.class.getSimpleName(), halteDetail);
        context.startActivity(i);

    }

    /**
     * Binds ShareComment items into rows inflated from list_item_comment. The cast in onBind holds
     * only because onCreate builds every holder as a CommentViewHolder.
     */
    class CommentAdapter extends BaseAdapter<ShareComment, BaseViewHolder> {

        public CommentAdapter(Context mContext) {
            super(mContext, R.layout.list_item_comment);
        }

        @Override
        public BaseViewHolder onCreate(View view, int viewType) {
            return new CommentViewHolder(view);
        }

        @Override
        protected void onBind(BaseViewHolder baseViewHolder, ShareComment shareComment, int position) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) baseViewHolder;
            commentViewHolder.mTxtTitle.setText(shareComment.getUsername());
            commentViewHolder.mTxtContent.setText(shareComment.getComment());
            // The timestamp string is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException during binding.
            commentViewHolder.mTxtDate.setText(QlueDateUtils.getDetailFeedFormattedDate(mContext, Long.valueOf(shareComment.getTimestamp())));
            Glides.noplcaceholder(mContext, shareComment.getAvatar()).into(commentViewHolder.mImgAvatar);
            Bitmap bitmap = MarkerFactory.getImageNoPadding(mContext, shareComment.getMarkerImage());
            commentViewHolder.mImgContent.setImageBitmap(bitmap);
            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row with no file could keep a previous row's image and click handler.
            if (!TextUtils.isEmpty(shareComment.getFile())) {
                commentViewHolder.mImgBottom.setVisibility(View.VISIBLE);
                commentViewHolder.mImgBottom.setOnClickListener(view -> ImageDetailAct.start(mContext, shareComment.getFile()));
                Glides.load(mContext, shareComment.getFile()).into(commentViewHolder.mImgBottom);
            } else {
                commentViewHolder.mImgBottom.setVisibility(View.GONE);
            }
        }
    }

    static class CommentViewHolder extends BaseViewHolder {
        @Bind(R.id.imgAvatar)
        ImageView mImgAvatar;
        @Bind(R.id.txtTitle)
        TextView mTxtTitle;
        @Bind(R.id.txtDate)
        TextView mTxtDate;
        @Bind(R.id.imgContent)
        ImageView mImgContent;
        @Bind(R.id.txtContent)
        TextView mTxtContent;
        @Bind(R.id.imgBottom)
        ImageView mImgBottom;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
