/*
 * Pager adapter showing one page per promotion, each page an inflated item layout with the
 * promotion's image, loaded through Fresco with a placeholder, and its title. The backing list is
 * never null, because the constructor and setPromotions both substitute an empty list. Each page
 * view is its own key: instantiateItem adds and returns it, and destroyItem removes it.
 */
package com.telberio.client.promotions;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telberio.client.R;
import com.galdarel.zkyutils.image.FrescoImageLoader;

import green.dao.jiaping.Promotions;

import java.util.ArrayList;
import java.util.List;

public class PromotionsPagerAdapter extends PagerAdapter {
    private List<Promotions> promotions;

    public PromotionsPagerAdapter() {
        promotions = new ArrayList<>();
    }

    public List<Promotions> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotions> promotions) {
        // Null becomes an empty list so getCount cannot fail. A non-null list is kept by
        // reference, and as with any PagerAdapter the pager only picks up changes after
        // notifyDataSetChanged.
        this.promotions = promotions == null ? new ArrayList<Promotions>() : promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by identity, because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container by hand below.
        View root = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_promotions, null);

        SimpleDraweeView promotionsImageView = (SimpleDraweeView) root.findViewById(R.id.promotions_img);
        TextView promotionsTextView = (TextView) root.findViewById(R.id.promotions_title);

        FrescoImageLoader.loadImageWithPlaceholder(container.getContext(), promotionsImageView, promotions.get(position).getImage(), R.drawable.promotions_placeholder, 0f);

        promotionsTextView.setText(promotions.get(position).getTitle());

        // A PagerAdapter must add the page itself; returning the same view lets isViewFromObject
        // match it.
        container.addView(root);

        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }
}
