/*
 * Each slide binds its title and image, the image loaded with Glide, and a click handler. open()
 * maps the slide's typeflag to an Intent whose extras differ by type, then adds is_notification
 * false to every intent before startActivity.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.SliderModel;

import java.util.List;

/**
 * The home slider's slides (get/slider); a slide opens the screen its type flag names, as the
 * pop-ups do: 1 a course, 2 a test series, 3 a video, 4 the course list.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderHolder> {

    private final Activity activity;
    private final List<SliderModel> slides;

    public SliderAdapterExample(Activity activity, List<SliderModel> slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        SliderModel slide = slides.get(position);
        holder.title.setText(slide.getTitle());
        // Glide is bound to the activity, so the image load follows that activity's lifecycle.
        Glide.with(activity).load(slide.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> open(slide));
    }

    private void open(SliderModel slide) {
        Intent intent;
        // A null typeflag becomes "", because a switch on a null String throws a
        // NullPointerException; the empty string then reaches default.
        switch (slide.getTypeflag() == null ? "" : slide.getTypeflag()) {
            // Typeflag "1" sends type, id and url to SliderCourseActivity.
            case "1":
                intent = new Intent(activity, SliderCourseActivity.class)
                        .putExtra("type", slide.getTypeflag()).putExtra("id", slide.getItemid()).putExtra("url", slide.getUrl());
                break;
            // A test series gets type and id but, unlike a course, no url.
            case "2":
                intent = new Intent(activity, SliderTestSeriesActivity.class)
                        .putExtra("type", slide.getTypeflag()).putExtra("id", slide.getItemid());
                break;
            // A video slide passes title and url with is_slider true, and no item id.
            case "3":
                intent = new Intent(activity, YoutubePlayerActivity.class)
                        .putExtra("title", slide.getTitle()).putExtra("url", slide.getUrl()).putExtra("is_slider", true);
                break;
            // The course list needs no extra beyond is_notification.
            case "4":
                intent = new Intent(activity, CourseActivity.class);
                break;
            // Any other flag, including a null one, returns before an intent exists, so tapping
            // such a slide does nothing.
            default:
                return;
        }
        // Put on every intent built above, marking the screen as opened from the slider rather
        // than from a notification.
        intent.putExtra("is_notification", false);
        activity.startActivity(intent);
    }

    static class SliderHolder extends SliderViewAdapter.ViewHolder {
        final ImageView image;
        final TextView title;

        SliderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slide_image);
            title = itemView.findViewById(R.id.slide_title);
        }
    }
}
