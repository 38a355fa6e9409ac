/*
 * Feeds the left drawer's RecyclerView with one row per brand, each showing a logo and an item
 * count. Each row's logo is loaded with Glide. The brand whose id matches the logged-in user's
 * brand id gets its selected logo at full opacity and colour. Every other brand gets its
 * unselected logo, greyed out and half transparent. Tapping a row's image layout passes that brand
 * to the drawer fragment through selectedBrand. The adapter keeps the list it was given, so
 * binding and getItemCount read whatever that list holds at the time.
 */
package com.nm.beautyforce;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LeftNavigationDrawerAdapter extends RecyclerView.Adapter<LeftNavigationDrawerAdapter.LeftNavigationDrawerHolder>  {

    private ArrayList<AllBrands> brandsData = new ArrayList<>();
    private Context context;
    /**
     * Grayscale filter built once in the constructor and shared by every unselected row.
     */
    private ColorMatrixColorFilter filter;
    private User loggedInUser;
    private LeftDrawerFragment leftDrawerFragment;


    public LeftNavigationDrawerAdapter(Context context, ArrayList<AllBrands> brandsData, User loggedInUser, LeftDrawerFragment leftDrawerFragment) {
        this.context = context;
        this.brandsData = brandsData;
        this.loggedInUser = loggedInUser;
        this.leftDrawerFragment = leftDrawerFragment;

        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 reduces each pixel's colour to a grey, which is what makes unselected
        // logos look greyed out.
        matrix.setSaturation(0);
        this.filter = new ColorMatrixColorFilter(matrix);

    }


    @NonNull
    @Override
    public LeftNavigationDrawerAdapter.LeftNavigationDrawerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LeftNavigationDrawerAdapter.LeftNavigationDrawerHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.left_drawer_brand_list, parent, false);
        viewHolder = new LeftNavigationDrawerAdapter.LeftNavigationDrawerHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LeftNavigationDrawerHolder holder, int position) {
        AllBrands brandData = brandsData.get(position);
        // Rows are recycled, so both branches set alpha and the colour filter explicitly;
        // otherwise a row reused from an unselected brand would keep its grey, half-transparent
        // look when showing the selected one.
        if (loggedInUser._brand_id != brandData._id) {
            holder.brand_image.setAlpha(0.5f);
            holder.brand_image.setColorFilter(filter);
            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk, so rebinding during scrolling need not fetch the logo again.
            Glide.with(context)
                    .load(brandData.sidebar_logo_unselected_brand)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(holder.brand_image);
        } else {
            holder.brand_image.setAlpha(1f);
            holder.brand_image.setColorFilter(null);
            Glide.with(context)
                    .load(brandData.sidebar_logo_selected_brand)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(holder.brand_image);
        }
        // Converted to text because setText given a bare int would look it up as a string resource
        // id.
        holder.text_count.setText(String.valueOf(brandData._items_count));
    }

    @Override
    public int getItemCount() {
        return brandsData.size();
    }

    public class LeftNavigationDrawerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout image_layout;
        ImageView brand_image;
        TextView text_count;

        public LeftNavigationDrawerHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            brand_image = (ImageView) itemView.findViewById(R.id.brand_item_image);
            text_count = itemView.findViewById(R.id.text_count);
            // Only the image layout listens for clicks, so taps elsewhere in the row do nothing;
            // onClick matches the id of this same view.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_layout:
                    // getAdapterPosition reads the row's position at the moment of the click, so
                    // the brand looked up still matches the list after rows have moved.
                    leftDrawerFragment.selectedBrand(brandsData.get(getAdapterPosition()));

                    break;
                default:
                    break;
            }
        }
    }
}
