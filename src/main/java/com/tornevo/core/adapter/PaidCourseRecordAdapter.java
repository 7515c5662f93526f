/*
 * Binds a course's records (PDFs, quizzes, upcoming live videos and recorded videos) into a
 * RecyclerView and turns taps into viewer or player launches. getItemViewType classifies each
 * AllRecordModel, onCreateViewHolder picks one of four holders, and each holder's bindData wires
 * click handlers that gate access through checkLocked. checkLocked combines the course-level
 * isPurchased flag with the item's free flag. Video taps go through clickVideo, which chooses
 * between a quality list, a Vimeo lookup, a player-choice dialog or direct streaming. One Dialog
 * is shared by every popup, and the quality popup reuses the binding inflated by the most recently
 * bound video row.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.activity.WebViewActivity;
import com.tornevo.core.databinding.SelectQualityLayoutBinding;
import com.tornevo.core.listener.VideoRecordListener;
import com.tornevo.core.listener.VimeoListener;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.model.QualityModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.Tools;
import com.google.gson.Gson;

import java.util.List;

import timber.log.Timber;

/**
 * Implements QualityButtonListener so that the quality list shown inside the shared dialog can
 * report the chosen quality back to this adapter.
 */
public class PaidCourseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements QualityButtonAdapter.QualityButtonListener {

    private Context context;
    /**
     * Holds the same object as context, cast in every constructor, so the context passed in must
     * be an Activity or construction throws ClassCastException.
     */
    private Activity activity;
    /**
     * One dialog is reused by every popup method. Each popup replaces the dialog's content view
     * and looks up its buttons again before showing, so a later popup overwrites whatever an
     * earlier one put there.
     */
    private Dialog dialog;
    private List<AllRecordModel> list;
    /**
     * Course purchase state as a string. Null and "0" both count as not purchased; any other value
     * counts as purchased. See checkLocked.
     */
    private String isPurchased;
    private VideoRecordListener videoRecordListener;
    /**
     * Reassigned on every RecordedViewHolder.bindData. showQualitySelectionPopup and
     * qualityButtonOnClick use whichever instance the most recently bound video row created, not
     * necessarily the row that was tapped.
     */
    private SelectQualityLayoutBinding binding;
    private PaidCourseRecordListener listener;

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int ITEM_TYPE_PDF = 0;
    public static final int ITEM_TYPE_VIDEO = 1;
    public static final int ITEM_TYPE_QUIZ = 2;
    public static final int ITEM_TYPE_VIDEO_UPCOMING = 3;


    /**
     * The context must be an Activity because of the cast below. isPurchased stays null here, so
     * every item whose free flag is "0" is treated as locked.
     */
    public PaidCourseRecordAdapter(Context context, List<AllRecordModel> list, Dialog dialog, PaidCourseRecordListener listener, VideoRecordListener videoRecordListener) {
        this.context = context;
        this.list = list;
        setHasStableIds(true);
        this.activity = (Activity) context;
        this.dialog = dialog;
        this.listener = listener;
        this.videoRecordListener = videoRecordListener;
    }

    /**
     * Leaves isPurchased, listener and videoRecordListener null. videoRecordListener is
     * null-checked at each use, and a null isPurchased locks every item whose free flag is "0".
     */
    public PaidCourseRecordAdapter(Context context, List<AllRecordModel> list, Dialog dialog) {
        this.context = context;
        this.list = list;
        setHasStableIds(true);
        this.activity = (Activity) context;
        this.dialog = dialog;
    }


    /**
     * This is the only constructor that sets isPurchased, so only adapters built here can unlock
     * items that are not free.
     */
    public PaidCourseRecordAdapter(Context context, List<AllRecordModel> list, Dialog dialog, String isPurchased, VideoRecordListener videoRecordListener, PaidCourseRecordListener listener) {
        this.context = context;
        this.list = list;
        setHasStableIds(true);
        this.activity = (Activity) context;
        this.dialog = dialog;
        this.isPurchased = isPurchased;
        this.videoRecordListener = videoRecordListener;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as stable ids, so an item's id follows its index: inserting an item
        // before it changes the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Timber.e(list.get(position).toString());
        // Material type is checked first and compared case-insensitively, so PDF and QUIZ items
        // keep their types even when a date is set. Only the remaining items are split by date.
        // For example, a video whose dateAndTime AppUtil.isDatePassedDifferentFormat reports as
        // not yet passed becomes ITEM_TYPE_VIDEO_UPCOMING. The same video with a null date becomes
        // ITEM_TYPE_VIDEO.
        if (list.get(position).getMaterialType().equalsIgnoreCase("PDF")) {
            return ITEM_TYPE_PDF;
        }  else if (list.get(position).getMaterialType().equalsIgnoreCase("QUIZ")) {
            return ITEM_TYPE_QUIZ;
        } else if ((list.get(position).getDateAndTime() != null && !AppUtil.isDatePassedDifferentFormat(list.get(position).getDateAndTime()))) {
            return ITEM_TYPE_VIDEO_UPCOMING;
        } else {
            return ITEM_TYPE_VIDEO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder. Anything that is not PDF, QUIZ or
        // upcoming falls through to the recorded-video holder, matching the default branch in
        // getItemViewType.
        if (viewType == ITEM_TYPE_PDF) {
            return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.pdf_row,parent,false));
        } else if (viewType == ITEM_TYPE_QUIZ) {
            return new QuizListHolder(LayoutInflater.from(context).inflate(R.layout.quiz_list_content, parent, false));
        } else if (viewType == ITEM_TYPE_VIDEO_UPCOMING) {
            return new UpComingViewHolder(LayoutInflater.from(context).inflate(R.layout.upcomingrow_timetable, parent, false));
        } else {
            return new RecordedViewHolder(LayoutInflater.from(context).inflate(R.layout.allrecordsrow,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item rather than read from the holder. The casts below
        // therefore depend on the item classifying the same way it did when its holder was
        // created; for example, an upcoming date that has since passed would change the type.
        int type = getItemViewType(position);

        if (type == ITEM_TYPE_PDF) {
            // A locked PDF row is dimmed to 0.8 alpha and its lock icon shown. The else branch
            // restores full alpha and hides the lock because a recycled holder may still carry the
            // previous row's state.
            if(checkLocked(list.get(position))){
                PdfViewHolder pdfViewHolder = ((PdfViewHolder) holder);
                pdfViewHolder.background.setAlpha(0.8f);
                pdfViewHolder.lock.setVisibility(View.VISIBLE);
            } else {
                PdfViewHolder pdfViewHolder = ((PdfViewHolder) holder);
                pdfViewHolder.background.setAlpha(1f);
                pdfViewHolder.lock.setVisibility(View.GONE);
            }
            ((PdfViewHolder) holder).bindData(list.get(position));
        } else if (type == ITEM_TYPE_QUIZ) {
            ((QuizListHolder) holder).bindData(list.get(position));
        } else if (type == ITEM_TYPE_VIDEO) {
            // Same lock styling as PDF rows, applied to the row layout. It is set before bindData,
            // which does not touch alpha or the lock icon.
            if(checkLocked(list.get(position))){
                RecordedViewHolder recordedViewHolder = ((RecordedViewHolder) holder);
                recordedViewHolder.layout.setAlpha(0.8f);
                recordedViewHolder.lock.setVisibility(View.VISIBLE);
            } else {
                RecordedViewHolder recordedViewHolder = ((RecordedViewHolder) holder);
                recordedViewHolder.layout.setAlpha(1f);
                recordedViewHolder.lock.setVisibility(View.GONE);
            }
            ((RecordedViewHolder) holder).bindData(list.get(position));
        } else if (type == ITEM_TYPE_VIDEO_UPCOMING) {
            ((UpComingViewHolder) holder).bindData(list.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Row for a playable recorded video, with up to two attached-PDF buttons and an optional quiz
     * button.
     */
    class RecordedViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailimage;
        private TextView titleLabel;
        private TextView descriptionLabel;
        private LinearLayout watchbutton;
        private LinearLayout dataLayout;
        private LinearLayout layout;
        private TextView viewpdf;
        private TextView viewpdf2;
        private TextView attemptQuiz;
        private ImageView lock;

        public RecordedViewHolder(View view) {
            super(view);
            this.thumbnailimage = view.findViewById(R.id.icon);
            this.titleLabel = view.findViewById(R.id.youtubelive_title);
            this.lock = view.findViewById(R.id.lock);
            this.descriptionLabel = view.findViewById(R.id.youtubelive_time);
            this.watchbutton = view.findViewById(R.id.youtubevideobutton);
            this.dataLayout = view.findViewById(R.id.data_layout);
            this.viewpdf = view.findViewById(R.id.viewpdfbutton);
            this.viewpdf2 = view.findViewById(R.id.viewpdfbutton2);
            this.attemptQuiz = view.findViewById(R.id.attemptQuiz);
            this.layout = view.findViewById(R.id.layout);
        }

        public void bindData(final AllRecordModel scheduleItem2) {
            // Inflates a fresh quality-selection layout into the adapter-wide binding on every
            // bind. The popup later shown for any video tap uses this latest instance.
            binding = SelectQualityLayoutBinding.inflate(LayoutInflater.from(context));
            titleLabel.setText(scheduleItem2.getTitle());
            String IMAGE = PaidCourseRecordAdapter.this.getThumbnailUrl(scheduleItem2);
            Tools.displayImageOriginal(context, thumbnailimage, IMAGE);

            layout.setOnClickListener(v -> {
                Timber.e("onClick: " + scheduleItem2.toString());

                // A row tap checks in this order: a live status of "0" means still processing, so
                // only a message is shown. Otherwise a purchased course plays the video, and an
                // unpurchased course plays it only when the free flag is not "0". Example:
                // isPurchased null, free flag "1", live status "1" leads to clickVideo.
                if ("0".equals(scheduleItem2.getLiveStatus())) {
                    Toast.makeText(context, context.getResources().getString(R.string.processing_video_message), Toast.LENGTH_SHORT).show();
                } else {
                    if (isPurchased != null && !isPurchased.equals("0")) {
                        clickVideo(scheduleItem2);
                    } else {
                        if (scheduleItem2.getFreeFlag().equals("0")) {
                            Toast.makeText(context, "You have to purchase the course to view this video", Toast.LENGTH_SHORT).show();
                        } else {
                            clickVideo(scheduleItem2);
                        }
                    }
                }

            });
            // The watch button checks the lock before the processing state, the reverse of the row
            // tap. A locked item that is still processing therefore shows the purchase message
            // here but the processing message on a row tap.
            watchbutton.setOnClickListener(v -> {
                if (checkLocked(scheduleItem2)) {
                    Toast.makeText(context, "You have to purchase the course to view this video", Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equals(scheduleItem2.getLiveStatus())) {
                        Toast.makeText(context, context.getResources().getString(R.string.processing_video_message), Toast.LENGTH_SHORT).show();
                    } else {
                        clickVideo(scheduleItem2);
                    }
                }
            });

            // Passes the quiz id to the host through PaidCourseRecordListener. This button's
            // visibility is decided further down from the same id.
            attemptQuiz.setOnClickListener(view -> listener.getVideoQuiz(scheduleItem2.getQuizTitleId()));

            // Four cases over the two attached PDF links. When only the second link exists, it is
            // shown on the first button, so viewpdf opens pdfLink2 and viewpdf2 stays hidden.
            // Hidden buttons may keep a listener from an earlier bind of a recycled holder, but
            // they cannot be tapped.
            if (AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink()) && AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink2())) {
                viewpdf.setVisibility(View.GONE);
                viewpdf2.setVisibility(View.GONE);
            } else if (!AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink()) && AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink2())) {
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.GONE);
                viewpdf.setOnClickListener(view -> {
                    if (checkLocked(scheduleItem2)) {
                        Toast.makeText(context, "You have to purchase the course to view this PDF", Toast.LENGTH_SHORT).show();
                    } else {
                        openPDFFromVideo(scheduleItem2);
                    }
                });
            } else if (AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink()) && !AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink2())) {
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.GONE);
                viewpdf.setOnClickListener(view -> {
                    if (checkLocked(scheduleItem2)) {
                        Toast.makeText(context, "You have to purchase the course to view this PDF", Toast.LENGTH_SHORT).show();
                    } else {
                        openPDF2FromVideo(scheduleItem2);
                    }
                });
            } else if (!AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink()) && !AppUtil.isNullOrEmpty(scheduleItem2.getPdfLink2())) {
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf2.setVisibility(View.VISIBLE);
                viewpdf.setOnClickListener(view -> {
                    if (checkLocked(scheduleItem2)) {
                        Toast.makeText(context, "You have to purchase the course to view this PDF", Toast.LENGTH_SHORT).show();
                    } else {
                        openPDFFromVideo(scheduleItem2);
                    }
                });
                viewpdf2.setOnClickListener(view -> {
                    if (checkLocked(scheduleItem2)) {
                        Toast.makeText(context, "You have to purchase the course to view this PDF", Toast.LENGTH_SHORT).show();
                    } else {
                        openPDF2FromVideo(scheduleItem2);
                    }
                });
            }

            // parseInt needs a numeric quiz id; a null or non-numeric value throws
            // NumberFormatException during binding. An id of 0 or below hides the quiz button.
            if (Integer.parseInt(scheduleItem2.getQuizTitleId()) > 0) {
                attemptQuiz.setVisibility(View.VISIBLE);
            } else {
                attemptQuiz.setVisibility(View.GONE);
            }


            // compact layout for small screens
            if (AppUtil.getScreenSizeInches(activity) <= 4.5) {
                // On screens of 4.5 inches or less, the row gets weight 7 and the data block gets
                // zero width with weight 4, which compresses the row. Larger screens keep the XML
                // params. setPadding takes pixels, so the 5 is not density-scaled.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 7.0f);
                layout.setLayoutParams(params);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4.0f);
                dataLayout.setLayoutParams(params2);

                layout.setPadding(5, 5, 5, 5);
            }
        }
    }

    /**
     * Row for a video whose scheduled time has not passed yet; it offers no playback.
     */
    class UpComingViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailimage;
        private TextView titleLabel;
        private TextView upcomingtext;
        private LinearLayout watchbutton;
        LinearLayout mainlayout;

        public UpComingViewHolder(View view) {
            super(view);
            this.titleLabel = view.findViewById(R.id.youtubelive_title);
            this.upcomingtext = view.findViewById(R.id.upcomingtext);
            this.thumbnailimage = view.findViewById(R.id.icon);
            this.watchbutton = view.findViewById(R.id.youtubevideobutton);
            this.mainlayout = view.findViewById(R.id.mainlayout);
        }

        public void bindData(final AllRecordModel scheduleItem, final int j) {
            this.titleLabel.setText(scheduleItem.getTitle());
            String IMAGE = PaidCourseRecordAdapter.this.getThumbnailUrl(scheduleItem);
            Tools.displayImageOriginal(context, this.thumbnailimage, IMAGE);
            // Shows the live_at string followed by the model's raw date text, with no
            // reformatting.
            this.upcomingtext.setText(PaidCourseRecordAdapter.this.activity.getResources().getString(R.string.live_at) + " " + scheduleItem.getDateAndTime());
            // Tapping only shows the not-live message. No player or dialog is opened from an
            // upcoming row.
            watchbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Toast.makeText(context, PaidCourseRecordAdapter.this.activity.getResources().getString(R.string.video_not_live_now), Toast.LENGTH_SHORT).show();
                }
            });


            // Alternates backgrounds by adapter position: even positions (0, 2, …) are white and
            // odd ones grey. Positions count every item in the list, so the stripe follows overall
            // order, not just the upcoming rows.
            if (j % 2 == 0) {
                this.mainlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                this.mainlayout.setBackgroundColor(context.getResources().getColor(R.color.background_list_grey));
            }

        }
    }

    /**
     * Row for a quiz item. Its lock state is shown through an icon rather than the alpha styling
     * used for PDF and video rows.
     */
    class QuizListHolder extends RecyclerView.ViewHolder {

        public ImageView quiz_Image, quizAttemptImage;
        public TextView quiz_title;
        public TextView quiz_question_count;
        public TextView attempt;
        public TextView attempt_count;

        public QuizListHolder(final View itemView) {
            super(itemView);

            quiz_Image = itemView.findViewById(R.id.quiz_image);
            quizAttemptImage = itemView.findViewById(R.id.quiz_attempt2);
            quiz_title = itemView.findViewById(R.id.quiz_title);
            quiz_question_count = itemView.findViewById(R.id.quiz_question_count);
            attempt = itemView.findViewById(R.id.quiz_attempt);
            attempt_count = itemView.findViewById(R.id.attempt_count);

        }

        public void bindData(final AllRecordModel model) {
            quiz_title.setText(model.getTitle());

            // Picks a lock drawable when checkLocked is true and an arrow otherwise, re-evaluated
            // on every bind so recycled rows stay correct.
            quizAttemptImage.setBackground(checkLocked(model)?activity.getResources().getDrawable(R.drawable.ic_lock_white):activity.getResources().getDrawable(R.drawable.ic_icons8_right_arrow));

            // A locked quiz shows a purchase message; an unlocked one hands its quiz id to the
            // host listener.
            itemView.setOnClickListener(view -> {
                if(checkLocked(model)){
                    Toast.makeText(context, "You have to purchase the course to attempt this quiz", Toast.LENGTH_SHORT).show();
                }else{
                    listener.getVideoQuiz(model.getQuizTitleId());
                }
            });
        }
    }

    /**
     * Row for a standalone PDF. Alpha and the lock icon are set by onBindViewHolder before
     * bindData runs.
     */
    class PdfViewHolder extends RecyclerView.ViewHolder {

        private TextView titleLabel;
        private LinearLayout watchbutton;
        private LinearLayout background;
        private ImageView lock;

        public PdfViewHolder(View view) {
            super(view);
            this.titleLabel = view.findViewById(R.id.name);
            this.watchbutton = view.findViewById(R.id.info_button);
            this.background = view.findViewById(R.id.layout);
            this.lock = itemView.findViewById(R.id.lock);
        }

        public void bindData(final AllRecordModel model) {
            Timber.e(model.toString());
            titleLabel.setText(model.getTitle());
            // Only the info button opens the document. It uses the item's fileLink through
            // openPDF, not the pdfLink fields that video rows use.
            watchbutton.setOnClickListener(v -> {
                if(checkLocked(model)){
                    Toast.makeText(context, "You have to purchase the course to view this PDF", Toast.LENGTH_SHORT).show();
                }else{
                    openPDF(model);
                }
            });
        }

    }

    /**
     * An item is locked only when the course is unpurchased and the item is not free. Examples:
     * isPurchased "1" unlocks everything; isPurchased null with free flag "1" is unlocked;
     * isPurchased "0" with free flag "0" is locked.
     */
    public boolean checkLocked(AllRecordModel model){
        return (isPurchased == null || "0".equals(isPurchased)) && "0".equals(model.getFreeFlag());
    }

    /**
     * Chooses how to play a video, trying each rule in order and taking the first that matches: a
     * non-empty quality list opens the quality popup; ytFlag 2 with a Vimeo file link and no
     * usable download link goes to vimeoVideo; ytFlag 1 opens the player chooser; everything else
     * streams directly.
     */
    private void clickVideo(AllRecordModel model) {
        Timber.e(model.toString());

        final List<QualityModel> qualityModels = model.getDownload_links();
        if (qualityModels != null && !qualityModels.isEmpty()) {
            showQualitySelectionPopup(qualityModels, model);
        } else if (model.getYtFlag() == 2 && model.getFileLink().contains("vimeo.com") && validateDownloadLink(model)) {
                vimeoVideo(model);
        } else if (model.getYtFlag() == 1) {
            showPopupToSelectPlayer(model);
        } else {
            directPlayer3(model);
        }

    }

    /**
     * Standalone PDF items keep their document in fileLink. The viewer also receives the title and
     * the save_flag.
     */
    private void openPDF(AllRecordModel model) {
        Intent intent = new Intent(this.context, PdfViewerActivity.class);
        intent.putExtra("url", model.getFileLink());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("save_flag", model.getSaveFlag());
        context.startActivity(intent);
    }

    /**
     * Video items carry attached PDFs in pdfLink and pdfLink2. This method and openPDF2FromVideo
     * differ only in which link becomes the url extra.
     */
    private void openPDFFromVideo(AllRecordModel model) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("url", model.getPdfLink());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("save_flag", model.getSaveFlag());
        context.startActivity(intent);
    }

    private void openPDF2FromVideo(AllRecordModel model) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("url", model.getPdfLink2());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("save_flag", model.getSaveFlag());
        context.startActivity(intent);
    }


    /**
     * Final fallback of clickVideo. It reports the view to the record listener when one is set,
     * then hands the model to openPlayer3.
     */
    private void directPlayer3(AllRecordModel model) {
        if (videoRecordListener != null)
            videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

        openPlayer3(model);
    }

    /**
     * Launches StreamingActivity with downloadLink as both url and video and downloadLink2 as
     * url2. The youtube extra carries the thumbnail URL from getThumbnailUrl, not a video link.
     */
    private void openPlayer3(AllRecordModel model) {
        if (videoRecordListener != null)
            videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

        Intent intent = new Intent(context, StreamingActivity.class);
        intent.putExtra("url", model.getDownloadLink());
        intent.putExtra("url2", model.getDownloadLink2());
        intent.putExtra("quizTitleId", model.getQuizTitleId());
        intent.putExtra("video", model.getDownloadLink());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("youtube", getThumbnailUrl(model));
        context.startActivity(intent);
    }

    /**
     * Resolution chooser in the shared dialog. player3 is hidden, and player1 and player2 are
     * relabelled high and low resolution. Each button closes the dialog and then calls openPlayer3
     * with the same model.
     */
    private void buffPopupForPlayer3(AllRecordModel model) {
        Timber.e(model.toString());
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView selectPlayer = dialog.findViewById(R.id.selectPlayer);
        Button player1 = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button player3 = dialog.findViewById(R.id.player3);
        ImageView close = dialog.findViewById(R.id.close);
        player3.setVisibility(View.GONE);
        selectPlayer.setText(context.getResources().getString(R.string.select_resolution));
        player1.setText(context.getResources().getString(R.string.high_resolution));
        player2.setText(context.getResources().getString(R.string.low_resolution));

        player1.setOnClickListener(v -> {
            // callOnClick runs the close listener assigned further down. That listener is in place
            // before dialog.show(), so it exists by the time any button can be tapped.
            close.callOnClick();
            openPlayer3(model);
        });

        player2.setOnClickListener(v -> {
            close.callOnClick();
            openPlayer3(model);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Replaces the shared dialog's content with the quality layout from the last bound video row
     * and lists the model's download links. A tap on a quality calls qualityButtonOnClick with the
     * chosen QualityModel and this model.
     */
    private void showQualitySelectionPopup(List<QualityModel> qualityModels, AllRecordModel model) {
        Timber.e(model.toString());
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        QualityButtonAdapter qualityButtonAdapter = new QualityButtonAdapter(qualityModels, model, this);

        binding.qualityButtonRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.qualityButtonRecycler.setAdapter(qualityButtonAdapter);

        binding.close.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    @Override
    public void qualityButtonOnClick(QualityModel qualityModel, LiveVideoModel liveVideoModel) {

    }

    @Override
    public void qualityButtonOnClick(QualityModel qualityModel, AllRecordModel allRecordModel) {
        // Streaming starts first, and then the dialog is closed through the binding's close
        // listener, which dismisses it.
        openStreaming(qualityModel, allRecordModel);
        binding.close.callOnClick();
    }

    private void openStreaming(QualityModel qualityModel, AllRecordModel model) {
        // Stores the chosen quality as JSON under CURRENT_QUALITY in the app preferences before
        // the player starts. apply() writes to disk asynchronously.
        AppUtil.getAppPreferences(context).edit().putString("CURRENT_QUALITY", new Gson().toJson(qualityModel)).apply();
        if (videoRecordListener != null)
            videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

        Intent intent = new Intent(context, StreamingActivity.class);
        // The chosen quality's path becomes both url and video, url2 is empty and showQualities is
        // false. The whole model is passed as mainModel alongside the chat status.
        intent.putExtra("url", qualityModel.getPath());
        intent.putExtra("url2", "");
        intent.putExtra("quizTitleId", model.getQuizTitleId());
        intent.putExtra("video", qualityModel.getPath());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("youtube", getThumbnailUrl(model));
        intent.putExtra("showQualities", false);
        intent.putExtra("chat_status", model.getChatStatus());
        intent.putExtra("mainModel", model);

        context.startActivity(intent);
    }

    /**
     * Player chooser for ytFlag 1 items, with three buttons in the shared dialog. player3, which
     * streams the download links, is hidden when neither link is usable, leaving the two players
     * that work from fileLink.
     */
    private void showPopupToSelectPlayer(AllRecordModel model) {
        Timber.e(model.toString());
        Timber.e(model.getFileLink());
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        Button player1 = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button player3 = dialog.findViewById(R.id.player3);
        ImageView close = dialog.findViewById(R.id.close);

        if (validateDownloadLink(model)) {
            player3.setVisibility(View.GONE);
        }

        // player1 opens VideoDownloadActivity with the course and record ids, both download links,
        // fileLink as the youtube extra, and the save and chat flags.
        player1.setOnClickListener(v -> {
            if (videoRecordListener != null)
                videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

            Intent intent = new Intent(context, VideoDownloadActivity.class);
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("courseId", model.getCourseId());
            intent.putExtra("url", model.getDownloadLink());
            intent.putExtra("url2", model.getDownloadLink2());
            intent.putExtra("recordId", model.getId());
            intent.putExtra("youtube", model.getFileLink());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("save_flag", model.getSaveFlag());
            intent.putExtra("chat_status", model.getChatStatus());
            close.callOnClick();
            context.startActivity(intent);
        });

        // player2 opens CoreYoutubePlayer2Activity, passing fileLink as youtube along with both
        // download links and the quiz id.
        player2.setOnClickListener(v -> {
            if (videoRecordListener != null)
                videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

            Intent intent = new Intent(context, CoreYoutubePlayer2Activity.class);
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("url", model.getDownloadLink());
            intent.putExtra("url2", model.getDownloadLink2());
            intent.putExtra("youtube", model.getFileLink());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("chat_status", model.getChatStatus());
            close.callOnClick();
            context.startActivity(intent);

        });

        // player3 streams downloadLink through StreamingActivity and adds the recording schedule
        // as chatID.
        player3.setOnClickListener(v -> {
            Timber.e(model.toString());

            if (videoRecordListener != null)
                videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

            Intent intent = new Intent(context, StreamingActivity.class);
            intent.putExtra("url", model.getDownloadLink());
            intent.putExtra("url2", model.getDownloadLink2());
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("video", model.getDownloadLink());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("youtube", getThumbnailUrl(model));
            intent.putExtra("chatID", model.getRecordingSchedule());
            intent.putExtra("chat_status", model.getChatStatus());
            close.callOnClick();
            context.startActivity(intent);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Vimeo chooser: player1 runs vimeoVideo, player2 streams the download links, and player3 is
     * hidden. When neither download link is usable, the dialog is never shown and vimeoVideo runs
     * immediately.
     */
    private void showVimeoPlayerDialog(AllRecordModel model) {
        Timber.e(model.toString());
        Timber.e(model.getFileLink());
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button vimeo = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button player3 = dialog.findViewById(R.id.player3);
        ImageView close = dialog.findViewById(R.id.close);

        player3.setVisibility(View.GONE);

        // The dialog is dismissed before vimeoVideo, because the Vimeo path may start another
        // activity or hand off to the host.
        vimeo.setOnClickListener(v -> {
            dialog.dismiss();
            vimeoVideo(model);
        });

        player2.setOnClickListener(v -> {
            Timber.e(model.toString());

            if (videoRecordListener != null)
                videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

            Intent intent = new Intent(context, StreamingActivity.class);
            intent.putExtra("url", model.getDownloadLink());
            intent.putExtra("url2", model.getDownloadLink2());
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("video", model.getDownloadLink());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("youtube", getThumbnailUrl(model));
            intent.putExtra("chatID", model.getRecordingSchedule());
            intent.putExtra("chat_status", model.getChatStatus());
            close.callOnClick();
            context.startActivity(intent);
        });

        close.setOnClickListener(v -> dialog.dismiss());

        if (validateDownloadLink(model)) {
            vimeoVideo(model);
        } else {
            dialog.show();
        }

    }

    /**
     * Reports the view when a listener is set. A file link containing "event" opens in
     * WebViewActivity with rotation enabled. Any other link goes to the hosting context, which
     * must implement VimeoListener or the cast throws ClassCastException.
     */
    private void vimeoVideo(AllRecordModel model) {
        if (videoRecordListener != null)
            videoRecordListener.updateVideoView(model.getId(), model.getYtFlag());

        if (model.getFileLink().contains("event")) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", model.getFileLink());
            intent.putExtra("is_notification", false);
            intent.putExtra("rotate", true);
            activity.startActivity(intent);
        } else
            ((VimeoListener) context).fetchVimeoUrls(model);
    }

    // true when neither download link is usable
    private boolean validateDownloadLink(AllRecordModel model) {
        // A link is unusable when it is null, empty, equal to "0" ignoring case, or contains a
        // single quote. Example: downloadLink "0" and downloadLink2 null gives true; a non-empty
        // downloadLink without a quote gives false whatever the second link is.
        return (model.getDownloadLink() == null || model.getDownloadLink().isEmpty() || model.getDownloadLink().equalsIgnoreCase("0") || model.getDownloadLink().contains("'")) &&
                (model.getDownloadLink2() == null || model.getDownloadLink2().isEmpty() || model.getDownloadLink2().equalsIgnoreCase("0") || model.getDownloadLink2().contains("'"));
    }

    /**
     * Prefers the model's own thumbnail. When that is null or empty, a thumbnail is derived from
     * fileLink through Tools.GetYoutubeThumbnail, and an empty string is returned if that call
     * throws.
     */
    private String getThumbnailUrl(AllRecordModel model) {
        if (model.getThumbnail() == null || model.getThumbnail().isEmpty()) {
            try {
                return Tools.GetYoutubeThumbnail(model.getFileLink());
            } catch (Exception e) {
                return "";
            }
        } else {
            return model.getThumbnail();
        }
    }

    /**
     * Host callback used by both quiz rows and the quiz button on video rows. It receives the quiz
     * title id as a string.
     */
    public interface PaidCourseRecordListener {
        void getVideoQuiz(String quizId);
    }
}
