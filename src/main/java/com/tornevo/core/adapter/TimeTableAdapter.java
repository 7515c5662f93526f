/*
 * Shows a list of scheduled live classes as rows and, when a row is tapped, sends the user to the
 * matching player, browser view, interactive screen or PDF viewer. Each row is either an upcoming
 * row that only shows a toast, or a live row whose tap handler picks a route from the model's
 * link, flags and stream list. The caller passes in one Dialog, and this adapter reuses it for the
 * player-choice popup and the quality-choice popup. The `close` field holds the quality popup's
 * close button. It is set when that popup opens and is read back when `LiveStreamQualityAdapter`
 * reports a chosen stream.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LiveInteractiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.listener.LiveVideoListener;
import com.tornevo.core.model.LiveStreamModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;

import java.util.List;

import timber.log.Timber;

public class TimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LiveStreamQualityAdapter.LiveStreamQualityButtonListener
{

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder and onBindViewHolder depend
     * on these same two values to inflate the right layout and cast to the right holder.
     */
    public static final int ITEM_UPCOMING_VIDEO = 0;
    public static final int ITEM_TYPE_VIDEO = 1;
    private Activity activity;
    private List<LiveVideoModel> liveVideoModelList;
    private LiveVideoListener liveVideoListener;
    /**
     * Set only by showQualitySelectionPopup. liveStreamQualityOnClick needs that popup to have
     * been shown first, or this is still null.
     */
    private ImageView close;
    /**
     * Owned by the caller and reused. Each popup method calls setContentView on it, so the last
     * popup opened decides its layout.
     */
    private Dialog dialog;

    /**
     * Stores the list by reference. Any later change to it needs a notify call from the caller
     * before RecyclerView sees it.
     */
    public TimeTableAdapter(Activity activity, LiveVideoListener liveVideoListener, List<LiveVideoModel> liveVideoModelList, Dialog dialog)
    {
        this.activity = activity;
        this.liveVideoModelList = liveVideoModelList;
        this.liveVideoListener = liveVideoListener;
        this.dialog = dialog;
    }

    /**
     * Only a live status equal to "1" (any case) gives a live row. Null, "0" or any other text
     * gives an upcoming row, because equalsIgnoreCase(null) returns false.
     */
    @Override
    public int getItemViewType(int position)
    {
        if ("1".equalsIgnoreCase(liveVideoModelList.get(position).getLiveStatus())) return ITEM_TYPE_VIDEO;
        return ITEM_UPCOMING_VIDEO;
    }

    /**
     * Called back by LiveStreamQualityAdapter after the user taps a stream button in the quality
     * popup.
     */
    @Override
    public void liveStreamQualityOnClick(LiveStreamModel model, LiveVideoModel liveVideoModel)
    {
        // Closes the quality popup through its close button's listener, which dismisses the shared
        // dialog.
        close.callOnClick();
        // The stream's own path is played, and quality selection inside the player is turned off
        // (false) because a quality was just chosen here.
        openPlayer3(liveVideoModel, model.getPath(), false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Any view type other than the upcoming code falls through to the live-row layout.
        if (viewType == ITEM_UPCOMING_VIDEO)
            return new UpComingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upcomingrow_timetable, parent, false));
        return new MyNormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timetableliverow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Works the type out again from the same position so the cast below matches the holder
        // that onCreateViewHolder made for it.
        int type = getItemViewType(position);
        switch (type)
        {
            case ITEM_UPCOMING_VIDEO:
                ((UpComingViewHolder) holder).bindData(liveVideoModelList.get(position), position);
                break;

            case ITEM_TYPE_VIDEO:
                ((MyNormalViewHolder) holder).bindData(liveVideoModelList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return liveVideoModelList.size();
    }

    /**
     * Holds an upcoming row. Its watch button only tells the user the class is not live yet.
     */
    class UpComingViewHolder extends RecyclerView.ViewHolder
    {

        private TextView upcomingtext, titleLabel;
        private ImageView thumbnailimage;
        private LinearLayout watchbutton;
        LinearLayout mainlayout;

        public UpComingViewHolder(View view)
        {
            super(view);
            titleLabel = view.findViewById(R.id.youtubelive_title);
            upcomingtext = view.findViewById(R.id.upcomingtext);
            thumbnailimage = view.findViewById(R.id.icon);
            watchbutton = view.findViewById(R.id.youtubevideobutton);
            mainlayout = view.findViewById(R.id.mainlayout);
        }

        public void bindData(final LiveVideoModel liveVideoModel, int adapterPosition)
        {
            titleLabel.setText(liveVideoModel.getTitle());

            // Uses the model's thumbnail when it is set. Otherwise Tools derives an image URL from
            // the file link.
            if (liveVideoModel.getThumbnail() != null && !liveVideoModel.getThumbnail().isEmpty())
                Tools.displayImageOriginal(activity, thumbnailimage, liveVideoModel.getThumbnail());
            else Tools.displayImageOriginal(activity, thumbnailimage, Tools.GetYoutubeThumbnail(liveVideoModel.getFileLink()));

            // The string resource is joined with the raw date-and-time text from the model, with
            // no date formatting.
            upcomingtext.setText(activity.getResources().getString(R.string.live_at) + " " + liveVideoModel.getDateAndTime());

            watchbutton.setOnClickListener(v -> Toast.makeText(activity, activity.getResources().getString(R.string.video_not_live_now), Toast.LENGTH_SHORT).show());

            // Alternates row colours by adapter position. For example, position 0 is white and
            // position 3 is grey. Both branches set a colour, so a recycled view never keeps the
            // old one.
            if (adapterPosition % 2 == 0)
                mainlayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            else
                mainlayout.setBackgroundColor(activity.getResources().getColor(R.color.background_list_grey));
        }

    }

    /**
     * Holds a live row. Its watch button, row body, play icon and up to two PDF buttons each
     * launch a different screen.
     */
    class MyNormalViewHolder extends RecyclerView.ViewHolder
    {
        private TextView viewpdf, viewpdf2, titleLabel;
        private ImageView thumbnailimage;
        private ImageView play;
        private LinearLayout watchbutton, dataLayout, imageLayout;
        private LinearLayout mainlayout;

        public MyNormalViewHolder(View view)
        {
            super(view);

            this.thumbnailimage = itemView.findViewById(R.id.icon);
            this.titleLabel = itemView.findViewById(R.id.youtubelive_title);
            this.watchbutton = itemView.findViewById(R.id.youtubevideobutton);
            this.viewpdf = itemView.findViewById(R.id.viewpdfbutton);
            this.viewpdf2 = itemView.findViewById(R.id.viewpdfbutton2);
            mainlayout = view.findViewById(R.id.mainlayout);
            play = itemView.findViewById(R.id.play);

            dataLayout = itemView.findViewById(R.id.data_layout);
            imageLayout = itemView.findViewById(R.id.image_layout);
        }

        public void bindData(final LiveVideoModel liveVideoModel, int adapterPosition)
        {
            titleLabel.setText(liveVideoModel.getTitle());

            if (liveVideoModel.getThumbnail() != null && !liveVideoModel.getThumbnail().isEmpty())
                Tools.displayImageOriginal(activity, thumbnailimage, liveVideoModel.getThumbnail());
            else Tools.displayImageOriginal(activity, thumbnailimage, Tools.GetYoutubeThumbnail(liveVideoModel.getFileLink()));

            watchbutton.setOnClickListener(v -> {
                // Tells the listener which model was chosen before any routing, so it runs even on
                // branches that then do nothing.
                liveVideoListener.setSelectedLiveVideoModel(liveVideoModel);
                // A file link whose lowercased text contains the checked host string opens in an
                // external ACTION_VIEW intent and skips every in-app player.
                if (!AppUtil.isNullOrEmpty(liveVideoModel.getFileLink()) && liveVideoModel.getFileLink().toLowerCase().contains("zoom.us"))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(liveVideoModel.getFileLink()));
                    activity.startActivity(i);
                    return;
                }
                // A ytFlag of 0 with live type "2" opens the interactive screen. No model data
                // goes into that intent, so that screen must read its data from somewhere else.
                if (liveVideoModel.getYtFlag() == 0 && "2".equals(liveVideoModel.getLiveType()))
                {
                    activity.startActivity(new Intent(activity, LiveInteractiveActivity.class));
                    return;
                }

                // A ytFlag of 1 asks the user to choose a player. A ytFlag of 0 goes to direct
                // playback or the quality popup. Any other ytFlag value does nothing after the
                // listener call.
                if (liveVideoModel.getYtFlag() == 1)
                {
                    showPopupToSelectPlayer(liveVideoModel);
                }
                else if (liveVideoModel.getYtFlag() == 0)
                {
                    // An empty or missing list of stream links means there is nothing to choose
                    // from, so playback starts at once through directPlayer3.
                    if (AppUtil.isNullOrEmpty(liveVideoModel.getLiveStreamLinks()) || liveVideoModel.getLiveStreamLinks().size() <= 0)
                    {
                        directPlayer3(liveVideoModel);
                    }
                    else showQualitySelectionPopup(liveVideoModel);
                }
            });

            // Tapping anywhere on the row acts the same as the watch button.
            mainlayout.setOnClickListener(v -> watchbutton.performClick());

            // Four branches cover every mix of the two PDF links. When only the second link
            // exists, it is shown on the first button so no gap appears.
            if (AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink()) && AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink2()))
            {
                viewpdf.setVisibility(View.GONE);
                viewpdf2.setVisibility(View.GONE);
            }
            else if (AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink()) && !AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink2()))
            {
                // Only pdfLink2 is present, so the first button opens it and the second button
                // stays hidden.
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.GONE);
                viewpdf.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, PdfViewerActivity.class);
                    intent.putExtra("url", liveVideoModel.getPdfLink2());
                    intent.putExtra("title", liveVideoModel.getTitle());
                    intent.putExtra("save_flag", liveVideoModel.getSaveFlag());
                    activity.startActivity(intent);
                });
            }
            else if (!AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink()) && AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink2()))
            {
                // Only pdfLink is present, so the first button opens it.
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.GONE);
                viewpdf.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, PdfViewerActivity.class);
                    intent.putExtra("url", liveVideoModel.getPdfLink());
                    intent.putExtra("title", liveVideoModel.getTitle());
                    intent.putExtra("save_flag", liveVideoModel.getSaveFlag());
                    activity.startActivity(intent);
                });
            }
            else if (!AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink()) && !AppUtil.isNullOrEmpty(liveVideoModel.getPdfLink2()))
            {
                // Both links are present, so each button opens its own link. Title and save flag
                // are the same for both.
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.VISIBLE);
                viewpdf.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, PdfViewerActivity.class);
                    intent.putExtra("url", liveVideoModel.getPdfLink());
                    intent.putExtra("title", liveVideoModel.getTitle());
                    intent.putExtra("save_flag", liveVideoModel.getSaveFlag());
                    activity.startActivity(intent);
                });

                viewpdf2.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, PdfViewerActivity.class);
                    intent.putExtra("url", liveVideoModel.getPdfLink2());
                    intent.putExtra("title", liveVideoModel.getTitle());
                    intent.putExtra("save_flag", liveVideoModel.getSaveFlag());
                    activity.startActivity(intent);
                });
            }

            // The play icon skips every routing rule and always opens LivePlayer2Activity with the
            // file link.
            play.setOnClickListener(v -> {
                Intent intent = new Intent(activity, LivePlayer2Activity.class);
                intent.putExtra("url", liveVideoModel.getFileLink());
                intent.putExtra("title", liveVideoModel.getTitle());
                intent.putExtra("image", liveVideoModel.getThumbnail());
                intent.putExtra("courseID", liveVideoModel.getCourseId());
                intent.putExtra("liveCourseID", liveVideoModel.getId());
                intent.putExtra("ytFlag", liveVideoModel.getYtFlag());
                intent.putExtra("classid", liveVideoModel.getId());
                intent.putExtra("courseId", liveVideoModel.getCourseId());
                intent.putExtra("chat_status", liveVideoModel.getChatStatus());
                intent.putExtra("live_quiz_id", liveVideoModel.getLiveQuizId());
                activity.startActivity(intent);
            });

            if (adapterPosition % 2 == 0)
                mainlayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            else
                mainlayout.setBackgroundColor(activity.getResources().getColor(R.color.background_list_grey));

            // Compact row layout for small screens
            if (AppUtil.getScreenSizeInches(activity) <= 4.5)
            {

                // Sets weight 7 on the row within its parent. Inside the row, the image gets
                // weight 2 and the data weight 4, so the data side gets twice the image's share of
                // spare width. Margins and padding are raw pixel values.
                LinearLayout.LayoutParams mainlayoutlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7);
                mainlayout.setLayoutParams(mainlayoutlayout);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
                imageLayoutParams.setMargins(10, 0, 0, 0);
                imageLayout.setLayoutParams(imageLayoutParams);
                LinearLayout.LayoutParams dataLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
                dataLayoutParams.setMargins(10, 0, 0, 0);
                dataLayout.setLayoutParams(dataLayoutParams);
                mainlayout.setPadding(5, 5, 5, 5);
            }
        }
    }

    /**
     * Lets the user pick among up to three players. The first two stream the file link. The third
     * plays the download link and appears only when that link exists.
     */
    private void showPopupToSelectPlayer(LiveVideoModel liveVideoModel)
    {
        // Replaces whatever layout the shared dialog last held, so each call rebuilds the buttons
        // and listeners from scratch.
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button player1, player2, player3;

        player1 = dialog.findViewById(R.id.player1);
        player2 = dialog.findViewById(R.id.player2);
        player3 = dialog.findViewById(R.id.player3);

        ImageView close = dialog.findViewById(R.id.close);
        // With no download link the third option is hidden, because openOfflinePlayer3 would have
        // no URL to play.
        if (AppUtil.isNullOrEmpty(liveVideoModel.getDownloadLink())) player3.setVisibility(View.GONE);
        else player3.setVisibility(View.VISIBLE);
        player1.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LivePlayer1Activity.class);
            intent.putExtra("url", liveVideoModel.getFileLink());
            intent.putExtra("title", liveVideoModel.getTitle());
            intent.putExtra("courseID", liveVideoModel.getCourseId());
            intent.putExtra("liveCourseID", liveVideoModel.getId());
            intent.putExtra("ytFlag", liveVideoModel.getYtFlag());
            intent.putExtra("image", liveVideoModel.getThumbnail());
            intent.putExtra("classid", liveVideoModel.getId());
            intent.putExtra("courseId", liveVideoModel.getCourseId());
            intent.putExtra("chat_status", liveVideoModel.getChatStatus());
            intent.putExtra("live_quiz_id", liveVideoModel.getLiveQuizId());

            // Closes the popup before starting the player, so the dialog is not left showing when
            // the user returns.
            close.callOnClick();
            activity.startActivity(intent);
        });

        player2.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LivePlayer2Activity.class);
            intent.putExtra("url", liveVideoModel.getFileLink());
            intent.putExtra("title", liveVideoModel.getTitle());
            intent.putExtra("image", liveVideoModel.getThumbnail());
            intent.putExtra("courseID", liveVideoModel.getCourseId());
            intent.putExtra("liveCourseID", liveVideoModel.getId());
            intent.putExtra("ytFlag", liveVideoModel.getYtFlag());
            intent.putExtra("classid", liveVideoModel.getId());
            intent.putExtra("courseId", liveVideoModel.getCourseId());
            intent.putExtra("chat_status", liveVideoModel.getChatStatus());
            intent.putExtra("live_quiz_id", liveVideoModel.getLiveQuizId());

            close.callOnClick();
            activity.startActivity(intent);
        });

        // Here the player is started first and the popup is closed after.
        player3.setOnClickListener(v -> {
            openOfflinePlayer3(liveVideoModel);
            close.callOnClick();
        });

        // Every other button reaches dismissal through callOnClick on this close button, so this
        // listener must be set before the dialog is shown.
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Starts StreamingActivity with the download link as both the url and video extras, plus the
     * title, thumbnail and chat status.
     */
    private void openOfflinePlayer3(LiveVideoModel model)
    {
        Timber.e(model.toString());
        Intent intent = new Intent(activity, StreamingActivity.class);
        intent.putExtra("url", model.getDownloadLink());
        // The second URL and quiz title id are sent as empty strings, and specialClass is false.
        intent.putExtra("url2", "");
        intent.putExtra("quizTitleId", "");
        intent.putExtra("video", model.getDownloadLink());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("youtube", model.getThumbnail());
        intent.putExtra("chat_status", model.getChatStatus());
        intent.putExtra("specialClass", false);
        activity.startActivity(intent);
    }

    /**
     * Without a download link, the file link goes to ExoLiveActivity with in-player quality
     * selection on. With one, the download link plays in StreamingActivity.
     */
    private void directPlayer3(LiveVideoModel model)
    {
        if (AppUtil.isNullOrEmpty(model.getDownloadLink())) openPlayer3(model, model.getFileLink(), true);
        else openOfflinePlayer3(model);
    }

    /**
     * Fills the shared dialog with a list of buttons, one per live stream link. Each button
     * reports back through liveStreamQualityOnClick.
     */
    private void showQualitySelectionPopup(LiveVideoModel liveVideoModel)
    {
        dialog.setContentView(R.layout.select_quality_layout);
        RecyclerView qualityButtonRecycler = dialog.findViewById(R.id.qualityButtonRecycler);
        // Stored in the field, not a local, because liveStreamQualityOnClick runs later and must
        // close this same popup.
        close = dialog.findViewById(R.id.close);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Passes this adapter as the button listener, so the quality adapter's clicks come back
        // here.
        LiveStreamQualityAdapter adapter = new LiveStreamQualityAdapter(liveVideoModel.getLiveStreamLinks(), liveVideoModel, this);
        qualityButtonRecycler.setLayoutManager(new LinearLayoutManager(activity));
        qualityButtonRecycler.setAdapter(adapter);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Starts ExoLiveActivity with the given URL and the model's class, chat, quiz and rewind
     * settings. The flag decides whether the player offers its own quality choice.
     */
    private void openPlayer3(LiveVideoModel liveVideoModel, String url, boolean flag)
    {
        Timber.e(liveVideoModel.toString());
        Intent intent = new Intent(activity, ExoLiveActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("courseID", liveVideoModel.getCourseId());
        intent.putExtra("liveCourseID", liveVideoModel.getId());
        intent.putExtra("ytFlag", liveVideoModel.getYtFlag());
        intent.putExtra("title", liveVideoModel.getTitle());
        intent.putExtra("image", liveVideoModel.getThumbnail());
        intent.putExtra("isPremiere", liveVideoModel.getIsPremiere());
        intent.putExtra("chat_status", liveVideoModel.getChatStatus());
        intent.putExtra("isVideoSeekable", liveVideoModel.getLiveRewindEnable());
        intent.putExtra("live_quiz_id", liveVideoModel.getLiveQuizId());
        // The chatID extra is filled from the model's recording-schedule value.
        intent.putExtra("chatID", liveVideoModel.getRecordingSchedule());
        intent.putExtra("qualitySelectionEnabled", flag);
        // The whole model is also passed. This putExtra call compiles only if LiveVideoModel is
        // Parcelable or Serializable.
        intent.putExtra("mainModel", liveVideoModel);
        activity.startActivity(intent);
    }

    /**
     * Reuses the player-choice layout as a resolution picker. It hides the third button and
     * relabels the first two as high and low resolution.
     */
    private void buffPopupForPlayer3(LiveVideoModel liveVideoModel)
    {
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView selectPlayer = dialog.findViewById(R.id.selectPlayer);
        Button player1 = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button player3 = dialog.findViewById(R.id.player3);

        ImageView close = dialog.findViewById(R.id.close);
        player3.setVisibility(View.GONE);
        selectPlayer.setText(activity.getResources().getString(R.string.select_resolution));
        player1.setText(activity.getResources().getString(R.string.high_resolution));
        player2.setText(activity.getResources().getString(R.string.low_resolution));

        // Both resolution buttons close the popup first, then open ExoLiveActivity with the file
        // link and quality selection on.
        player1.setOnClickListener(v -> {
            close.callOnClick();
            openPlayer3(liveVideoModel, liveVideoModel.getFileLink(), true);
        });

        player2.setOnClickListener(v -> {
            close.callOnClick();
            openPlayer3(liveVideoModel, liveVideoModel.getFileLink(), true);
        });

        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

}
