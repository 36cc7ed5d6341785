/*
 * Lays out a goods detail list as one header row, then one image row for each appended
 * GoodPicInfo, then one footer text row. The header is a single GoodHeaderView built once and
 * filled through the set methods, so header data goes straight to that view and not through
 * binding. Row positions follow from pics: the header is row 0, image k sits at row k+1, and the
 * footer is the last row.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;
import cn.ys.zkfl.view.view.GoodHeaderView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail list: the header (GoodHeaderView), the image-text detail images, a footer text.
 */
public class GoodDetailPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types, chosen by position in getItemViewType.
     */
    private static final int HEADER = 0, PIC = 1, FOOTER = 2;

    /**
     * Built once with the application context and reused for every header holder.
     */
    private final GoodHeaderView headerView = new GoodHeaderView(MyApplication.getContext());
    private final List<GoodPicInfo> pics = new ArrayList<>();
    private String footerTxt = "";

    public GoodHeaderView getHeaderView() {
        return headerView;
    }

    public void setGoodCommonInfo(List<DispatchGoods> goods) {
        headerView.bindCommonData(goods);
    }

    public void setGoodPrePictures(List<String> urls) {
        headerView.bindGoodPics(urls);
    }

    public void setSimilarGoodList(List<GoodBasicInfo> goods) {
        headerView.bindSimilarGoods(goods);
    }

    public void appendData(GoodPicInfo pic) {
        pics.add(pic);
    }

    public void setFooterTxt(String txt) {
        footerTxt = txt;
        // The footer is the last row, so its position is getItemCount() - 1; with no images that
        // is 1.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 images: the count is 5, so row 0 is HEADER, row 4 is FOOTER, and rows 1
        // to 3 are PIC.
        return position == 0 ? HEADER : position == getItemCount() - 1 ? FOOTER : PIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == HEADER) {
            // A view can have only one parent, so the shared header is detached from any earlier
            // parent before a new holder wraps it; adding a view that still has a parent throws.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == FOOTER) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        SimpleDraweeView v = new SimpleDraweeView(parent.getContext());
        v.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == FOOTER) {
            ((TextView) holder.itemView).setText(footerTxt);
        } else if (type == PIC) {
            // Image rows start after the header, so row 1 shows pics[0].
            GoodPicInfo pic = pics.get(position - 1);
            SimpleDraweeView v = (SimpleDraweeView) holder.itemView;
            // Unknown sizes show a square until the image is measured.
            v.setAspectRatio(pic.getW() > 0 && pic.getH() > 0 ? pic.getW() / (float) pic.getH() : 1f);
            v.setImageURI(pic.getI());
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, header and footer, are added, so an empty list still has 2 rows.
        return pics.size() + 2;
    }
}
