/*
 * Builds the home screen: a greeting with the signed-in user's name, an image slider filled from a
 * JSON list cached in app preferences, and a three-column grid of eight feature tiles. The grid's
 * click handler maps each tile's numeric id to the screen it opens. onCreate gets the view models
 * and starts the category and slider fetches, passing the fragment itself as the callback target.
 * onCreateView inflates the layout, builds the tile list, and wires up the grid, slider and
 * language toggle, reading resources through the Context kept by onAttach. A static
 * settingsInterface lets other code refresh the greeting, and onResume refreshes it again on each
 * return.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.AudioActivity;
import com.tornevo.core.activity.BlogActivity;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CurrentAffairsActivity;
import com.tornevo.core.activity.CurrentAffairsByteActivity;
import com.tornevo.core.activity.DailyQuizActivity;
import com.tornevo.core.activity.DoubtActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.ExternalBookActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.FreeClassActivity;
import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.HomeStoreActivity;
import com.tornevo.core.activity.JobAlertActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MockTestPDFActivity;
import com.tornevo.core.activity.NavigationLiveClassActivity;
import com.tornevo.core.activity.NoteActivity;
import com.tornevo.core.activity.OfflineCenterActivity;
import com.tornevo.core.activity.PDFNotesDynamicActivity;
import com.tornevo.core.activity.PreviousYearsPaperActivity;
import com.tornevo.core.activity.QRScannerActivity;
import com.tornevo.core.activity.QuickLinksActivity;
import com.tornevo.core.activity.QuizTestSeriesActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.SyllabusActivity;
import com.tornevo.core.activity.TableActivity;
import com.tornevo.core.activity.TeachersActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.activity.TimeTableVideoActivity;
import com.tornevo.core.activity.YoutubeClassActivity2;
import com.tornevo.core.activity.ZoomRecordActivity;
import com.tornevo.core.adapter.HomeGridAdapter;
import com.tornevo.core.adapter.SliderAdapterExample;
import com.tornevo.core.listener.HomeListener;
import com.tornevo.core.listener.SliderListener;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.GridModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.YoutubeApiResponseItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.SpacingItemDecoration;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.tornevo.core.viewmodel.SettingViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Both listener interfaces are implemented so this fragment can be handed to view models as the
 * callback target, as onCreate does with fetchSliderData.
 */
public class HomeFragment extends CustomFragment implements HomeListener, SliderListener {
    public static final String TAG = "HomeFragment";
    LoginManager loginManager;
    /**
     * Gson type for List<SliderModel>, assigned in onCreateView; setSlider deserializes with it,
     * so it must be set before setSlider runs.
     */
    Type type;
    /**
     * Set in onAttach and cleared in onDetach, so it is only non-null while the fragment is
     * attached; onCreateView and the click handlers depend on that window.
     */
    private Context context;
    private RecyclerView gridrecycle, featured_recycle;
    /**
     * Always the same object as this; it is kept so it can be passed as the listener to
     * fetchSliderData.
     */
    private HomeFragment homeFragment;
    private SharedPreferences sharedpreferences;
    /**
     * Cached YouTube API entries read from preferences in onViewCreated; never null after that
     * method, because a missing or null entry falls back to an empty list.
     */
    private List<YoutubeApiResponseItem> youtubeApis;
    private List<SliderModel> sliderlist;
    /**
     * onDestroy removes this runnable's pending posts from handler whenever it has been assigned.
     */
    private Runnable runnable = null;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler();
    private RelativeLayout languageHolder;

    private FrameLayout featuredVideoContainer;
    /**
     * Static, so it outlives any single fragment instance; each InitSettingsInterface call
     * replaces it with a lambda bound to the newest view's greeting TextView.
     */
    public static SettingsInterface settingsInterface;

    private DashboardViewModel dashboardViewModel;
    private SettingViewModel settingViewModel;
    private CourseViewModel courseViewModel;

    SliderView sliderView;
    TextView tv;
    /**
     * Tiles shown in the grid: filled with the full catalog, then overwritten at indexes 0 to 7
     * and trimmed to eight.
     */
    private ArrayList<GridModel> items;
    /**
     * Full catalog of every tile definition, built by addAllTiles before items is narrowed.
     */
    private ArrayList<GridModel> totalTiles;

    View root;
    /**
     * Taken from the attached Context in onCreateView; the greeting code and the Telegram click
     * case read strings from it.
     */
    private Resources resources;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are loaded here so they exist before setSlider and onViewCreated read the
        // slider and API JSON from them.
        sharedpreferences = AppUtil.getAppPreferences(requireActivity());
        youtubeApis = new ArrayList<>();

        homeFragment = this;

        // ViewModelProvider(this) scopes these view models to this fragment, so they survive view
        // re-creation and configuration changes of this fragment.
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);

        // Fetches start once per fragment instance rather than once per view, so returning from
        // the back stack (which only recreates the view) does not trigger them again.
        courseViewModel.fetchCategories();
        courseViewModel.fetchGoogleDriveCategories();
        // The fragment is passed as the listener so slider results can come back through its
        // callbacks.
        dashboardViewModel.fetchSliderData(homeFragment, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because onCreateView and the click handlers need a Context before getContext() use
        // is convenient; onDetach clears it again.
        this.context = context;
    }

    @Override
    public void onDetach() {
        // Clearing the field before super.onDetach keeps a detached fragment from holding its old
        // activity.
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        // Requires the fragment to be attached, since context is null after onDetach.
        resources = context.getResources();
        // The anonymous TypeToken subclass keeps the generic List<SliderModel> type, which Gson
        // needs to build SliderModel elements instead of generic maps.
        type = new TypeToken<List<SliderModel>>() {
        }.getType();

        loginManager = new LoginManager(context);
        tv = root.findViewById(R.id.usernamemain);
        sliderView = root.findViewById(R.id.slider);
        featuredVideoContainer = root.findViewById(R.id.featured_video_container);
        languageHolder = root.findViewById(R.id.language_holder);
        // A null or empty name shows the hello_blank text; anything else gets the personalised
        // greeting below.
        if (loginManager.getName() == null || loginManager.getName().isEmpty() || loginManager.getName().length() <= 0) {
            tv.setText(resources.getString(R.string.hello_blank));
        } else {
            String name = loginManager.getName();
            // Capitalises only the first character and lowercases the rest, e.g. "aBC" becomes
            // "Abc"; a one-character name like "x" becomes "X" because substring(1) is empty.
            name = name.substring(0, 1).toUpperCase().concat(name.substring(1).toLowerCase());
            String hello = resources.getString(R.string.hello_);
            // Html.fromHtml turns any markup or entities in the name into plain text for %s,
            // giving "<hello_>, Abc!" with this method's comma-and-exclamation format.
            tv.setText(String.format("%s, %s!", hello, Html.fromHtml(name)));
        }
        // The language toggle is hidden, although its click listener is still attached further
        // down.
        languageHolder.setVisibility(View.GONE);

        // items starts empty so that addAllTiles can fill it with all 40 catalog entries, and the
        // set calls below have indexes 0 to 7 to overwrite.
        items = new ArrayList<>();
        totalTiles = new ArrayList<>();
        addAllTiles();

        featuredVideoContainer.setVisibility(View.GONE);

        // Each set overwrites a catalog entry in place and needs at least eight items already
        // present. Index 1 is written twice, and the later write (Mock Test PDF, id 22) is the one
        // that stays. The final first eight are Paid Classes 1, Mock Test PDF 22, Test Series 4,
        // PDF Class Notes 15, Books 12, Syllabus 21, Timetable 28, and the id 3 tile at index 7.
        // Each of these uses the shared different_home_bg background, and its last argument
        // matches the case labels in the click handler.
        items.set(0, new GridModel("Paid Classes", R.drawable.ic_paid_courses, R.drawable.different_home_bg, 0, 1));
        items.set(7, new GridModel("\u090d\u092a \u0915\u0940 \u091c\u093e\u0928\u0915\u093e\u0930\u0940", R.drawable.ic_featured_classes, R.drawable.different_home_bg, 0, 3));
        items.set(1, new GridModel("Free Classes", R.drawable.ic_free_class, R.drawable.different_home_bg, 0, 2));
        items.set(2, new GridModel("Test Series", R.drawable.ic_test_series, R.drawable.different_home_bg, 0, 4));
        items.set(3, new GridModel("PDF Class Notes", R.drawable.ic_notes, R.drawable.different_home_bg, 0, 15));
        items.set(4, new GridModel("Books", R.drawable.ic_books, R.drawable.different_home_bg, 0, 12));
        items.set(1, new GridModel("Mock Test PDF", R.drawable.ic_mock_test_pdf, R.drawable.different_home_bg, 0, 22));
        items.set(5, new GridModel("Syllabus", R.drawable.ic_syllabus, R.drawable.different_home_bg, 0, 21));
        items.set(6, new GridModel("Timetable", R.drawable.ic_timetable, R.drawable.different_home_bg, 0, 28));
        // Trimming to eight gives the three-column grid three rows of 3, 3 and 2 tiles.
        removeRemainingItems();

        // Runs after trimming because the adapter is built over items as it stands at this point.
        initComponent(root);
        // Runs after type and sliderView are assigned above, since setSlider reads both.
        setSlider();

        // Builds the greeting refresher only after tv, loginManager and resources are set, because
        // the lambda reads them.
        InitSettingsInterface();
        // Switches between "en" and "hi"; any other stored language is left unchanged, but the
        // activity is still restarted.
        languageHolder.setOnClickListener(view -> {
            if ("en".equals(settingViewModel.getLanguage())) {
                settingViewModel.setLanguage("hi");
            } else if ("hi".equals(settingViewModel.getLanguage())) {
                settingViewModel.setLanguage("en");
            }

            // The host's own launch intent is reused, so the activity restarts in the same way it
            // was opened and picks up the new language setting.
            Intent intent = ((Activity) context).getIntent();
            // finish comes before startActivity; a finishing activity can still launch the
            // replacement.
            Objects.requireNonNull(getLifecycleActivity()).finish();

            getLifecycleActivity().startActivity(intent);
        });
        return root;
    }

    private void removeRemainingItems() {
        // Removing index 8 repeatedly shifts the later items left until only eight remain; a list
        // of eight or fewer is left as is.
        while (items.size() > 8) {
            items.remove(8);
        }
    }

    /**
     * Catalog of 40 tile definitions, each with a title, icon, background and id. Some ids occur
     * on more than one entry (16 and 33), and the click handler routes only by id, so such tiles
     * open the same screen.
     */
    private void addAllTiles() {
        totalTiles.add(new GridModel("Paid Classes", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 1));
        totalTiles.add(new GridModel("Paid Courses", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 16));
        totalTiles.add(new GridModel("\u090d\u092a \u0915\u0940 \u091c\u093e\u0928\u0915\u093e\u0930\u0940", R.drawable.ic_featured_classes, R.drawable.youtube_clases, 0, 3));
        totalTiles.add(new GridModel("Free Classes", R.drawable.ic_free_class, R.drawable.youtube_clases, 0, 2));
        totalTiles.add(new GridModel("Test Series", R.drawable.ic_test_series, R.drawable.test_series, 0, 4));
        totalTiles.add(new GridModel("Daily Quiz", R.drawable.ic_daily_quiz, R.drawable.daily_quiz, 0, 7));
        totalTiles.add(new GridModel("Study Material", R.drawable.ic_e_books, R.drawable.study_material, 0, 5));
        totalTiles.add(new GridModel("Current Affairs", R.drawable.ic_current_affairs, R.drawable.current_affair, 0, 6));
        totalTiles.add(new GridModel("Job Alerts", R.drawable.ic_job_alerts, R.drawable.job_alert, 0, 13));
        totalTiles.add(new GridModel("Previous Year", R.drawable.ic_previous_year, R.drawable.previous_year, 0, 11));
        totalTiles.add(new GridModel("PDF Class Notes", R.drawable.ic_notes, R.drawable.notes_gradient, 0, 15));
        totalTiles.add(new GridModel("Books", R.drawable.ic_books, R.drawable.test_series, 0, 12));
        totalTiles.add(new GridModel("Discussion", R.drawable.ic_discussion, R.drawable.youtube_clases, 0, 14));
        totalTiles.add(new GridModel("Blog", R.drawable.ic_blog, R.drawable.current_affair, 0, 10));
        totalTiles.add(new GridModel("E-Books", R.drawable.ic_e_books, R.drawable.current_affair, 0, 17));
        totalTiles.add(new GridModel("QR Code", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 18));
        totalTiles.add(new GridModel("Books", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 19));
        totalTiles.add(new GridModel("Previous Year", R.drawable.ic_previous_year, R.drawable.previous_year, 0, 20));
        totalTiles.add(new GridModel("Timetable", R.drawable.ic_timetable, R.drawable.previous_year, 0, 9));
        totalTiles.add(new GridModel("Mock Test PDF", R.drawable.ic_mock_test_pdf, R.drawable.previous_year, 0, 22));
        totalTiles.add(new GridModel("Syllabus", R.drawable.ic_syllabus, R.drawable.previous_year, 0, 21));
        totalTiles.add(new GridModel("Telegram Group", R.drawable.ic_telegram_group, R.drawable.previous_year, 0, 23));
        totalTiles.add(new GridModel("Pen Drive Courses", R.drawable.ic_pen_drive_courses, R.drawable.pen_drive, 0, 24));
        totalTiles.add(new GridModel("Google Drive Courses", R.drawable.ic_google_drive_courses, R.drawable.google_drive, 0, 25));
        totalTiles.add(new GridModel("Teachers", R.drawable.ic_teachers, R.drawable.teachers, 0, 26));
        totalTiles.add(new GridModel("Teachers", R.drawable.ic_teachers, R.drawable.teachers, 0, 27));
        totalTiles.add(new GridModel("Timetable", R.drawable.ic_timetable, R.drawable.previous_year, 0, 28));
        totalTiles.add(new GridModel("Zoom Classes", R.drawable.ic_zoom_classes, R.drawable.ic_zoom_classes, 0, 30));
        totalTiles.add(new GridModel("Free Weekly Tests", R.drawable.ic_daily_quiz, R.drawable.daily_quiz, 0, 8));
        totalTiles.add(new GridModel("Audio", R.drawable.ic_audio_home, R.drawable.ic_audio_home, 0, 33));
        totalTiles.add(new GridModel("Telegram", R.drawable.ic_previous_year, R.drawable.ic_previous_year, 0, 33));
        totalTiles.add(new GridModel("PDF Notes", R.drawable.ic_pdf_dynamic, R.drawable.notes_gradient, 0, 35));
        totalTiles.add(new GridModel("", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 36));
        totalTiles.add(new GridModel("Books", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 16));
        totalTiles.add(new GridModel("External Books", R.drawable.ic_e_books, R.drawable.study_material, 0, 39));
        totalTiles.add(new GridModel("Quick Links", R.drawable.ic_e_books, R.drawable.study_material, 0, 40));
        totalTiles.add(new GridModel("", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 41));
        totalTiles.add(new GridModel("Bytes", R.drawable.ic_current_affairs, R.drawable.current_affair, 0, 42));
        totalTiles.add(new GridModel("Feed", R.drawable.ic_feed, R.drawable.previous_year, 0, 43));
        totalTiles.add(new GridModel("Offline Centres", R.drawable.ic_offline_center, R.drawable.zoom_classes, 0, 44));

        // items receives the whole catalog; onCreateView then overwrites the first eight entries
        // and drops the rest.
        items.addAll(totalTiles);
    }

    private void initComponent(View v) {
        gridrecycle = v.findViewById(R.id.recyclegrid);
        // Three columns, matching the span count given to SpacingItemDecoration on the next line,
        // with zero dp spacing.
        gridrecycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridrecycle.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(context, 0), true));
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip re-measuring.
        gridrecycle.setHasFixedSize(true);

        HomeGridAdapter adapter = new HomeGridAdapter(getContext(), items);
        gridrecycle.setAdapter(adapter);
        // Routes by the tile's id; position1 matters only for id 29, and ids with no case fall
        // through to default and do nothing.
        adapter.setOnItemClickListener((view, title, position1, id) -> {
            switch (id) {
                case 1:
                    startActivity(new Intent(getContext(), CourseActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getContext(), FreeClassActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getContext(), NavigationLiveClassActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getContext(), TestSeriesActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getContext(), StudyMaterialActivity.class));
                    break;
                // Id 12 opens the same StudyMaterialActivity as id 5, with no extras.
                case 12:
                    startActivity(new Intent(getContext(), StudyMaterialActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(getContext(), CurrentAffairsActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(getContext(), DailyQuizActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(getContext(), QuizTestSeriesActivity.class));
                    break;
                case 9:
                    startActivity(new Intent(getContext(), TimeTableVideoActivity.class));
                    break;
                case 10:
                    startActivity(new Intent(getContext(), BlogActivity.class));
                    break;
                case 11:
                    startActivity(new Intent(getContext(), PreviousYearsPaperActivity.class));
                    break;
                case 13:
                    startActivity(new Intent(getContext(), JobAlertActivity.class));
                    break;
                case 14:
                    startActivity(new Intent(getContext(), DoubtActivity.class));
                    break;
                case 15:
                    startActivity(new Intent(getContext(), NoteActivity.class));
                    break;
                case 16:
                    startActivity(new Intent(getContext(), CategorizedCourseActivity.class));
                    break;
                // The same StudyMaterialActivity is narrowed by boolean extras: isEBook here, and
                // the isBook, categorizedBook and onlyBook combinations under ids 19 and 37.
                case 17:
                    Intent intent = new Intent(getContext(), StudyMaterialActivity.class);
                    intent.putExtra("isEBook", true);
                    startActivity(intent);
                    break;
                case 18:
                    startActivity(new Intent(getContext(), QRScannerActivity.class));
                    break;
                case 19:
                    Intent intent1 = new Intent(getContext(), StudyMaterialActivity.class);
                    intent1.putExtra("isBook", true);
                    intent1.putExtra("categorizedBook", false);
                    intent1.putExtra("onlyBook", true);
                    startActivity(intent1);
                    break;
                case 20:
                    startActivity(new Intent(getContext(), YoutubeClassActivity2.class));
                    break;
                case 21:
                    startActivity(new Intent(getContext(), SyllabusActivity.class));
                    break;
                case 22:
                    startActivity(new Intent(getContext(), MockTestPDFActivity.class));
                    break;
                case 23:
                    // Opens Telegram only when its package, named in resources, is installed;
                    // otherwise it shows a short toast instead of starting anything.
                    if (AppUtil.isPackageInstalled(resources.getString(R.string.telegram_package), getLifecycleActivity().getPackageManager())) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
                        i.setPackage(resources.getString(R.string.telegram_package));
                        startActivity(i);
                    } else {
                        Toast.makeText(getContext(), resources.getString(R.string.telegram_not_installed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 24:
                    startActivity(new Intent(getContext(), HomeStoreActivity.class));
                    break;
                case 25:
                    startActivity(new Intent(getContext(), GoogleDriveCourseActivity.class));
                    break;
                case 26:
                    startActivity(new Intent(getContext(), TeachersActivity.class));
                    break;
                case 27:
                    Intent intent2 = new Intent(getContext(), TestSeriesActivity.class);
                    intent2.putExtra("CTET", true);
                    startActivity(intent2);
                    break;
                case 28:
                    startActivity(new Intent(getContext(), TableActivity.class));
                    break;
                // The tile position picks the class number sent to CourseActivity: position p from
                // 0 to 4 gives class p + 6, e.g. position 2 sends class 8.
                case 29:
                    Intent intent3 = null;
                    switch (position1) {
                        case 0:
                            intent3 = new Intent(getContext(), CourseActivity.class);
                            intent3.putExtra("class", 6);
                            break;
                        case 1:
                            intent3 = new Intent(getContext(), CourseActivity.class);
                            intent3.putExtra("class", 7);
                            break;
                        case 2:
                            intent3 = new Intent(getContext(), CourseActivity.class);
                            intent3.putExtra("class", 8);
                            break;
                        case 3:
                            intent3 = new Intent(getContext(), CourseActivity.class);
                            intent3.putExtra("class", 9);
                            break;
                        case 4:
                            intent3 = new Intent(getContext(), CourseActivity.class);
                            intent3.putExtra("class", 10);
                            break;
                        default:
                            break;
                    }
                    startActivity(intent3);
                    break;
                case 30:
                    startActivity(new Intent(getContext(), ZoomRecordActivity.class));
                    break;
                case 31:
                    startActivity(new Intent(getContext(), TimeTableVideoActivity.class));
                    break;
                case 32:
                    Intent intent4 = new Intent(getContext(), CourseActivity.class);
                    intent4.putExtra("is_paid_free_course", true);
                    startActivity(intent4);
                    break;
                case 33:
                    startActivity(new Intent(getContext(), AudioActivity.class));
                    break;
                case 34:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                    break;
                case 35:
                    startActivity(new Intent(getContext(), PDFNotesDynamicActivity.class));
                    break;
                // Braces give each case its own scope, so cases 36, 37 and 41 can each declare a
                // local named yearintent.
                case 36: {
                    // Cases 36 and 41 open the same screen with opposite liveBatch and liveBatch2
                    // flags.
                    Intent yearintent = new Intent(getContext(), ExampurStyleCourseActivity.class);
                    yearintent.putExtra("liveBatch", true);
                    yearintent.putExtra("liveBatch2", false);
                    startActivity(yearintent);
                    break;
                }
                case 37: {
                    Intent yearintent = new Intent(getContext(), StudyMaterialActivity.class);
                    yearintent.putExtra("isBook", true);
                    yearintent.putExtra("categorizedBook", true);
                    yearintent.putExtra("onlyBook", false);
                    startActivity(yearintent);
                    break;
                }
                case 39:
                    startActivity(new Intent(getContext(), ExternalBookActivity.class));
                    break;
                case 40:
                    startActivity(new Intent(getContext(), QuickLinksActivity.class));
                    break;
                case 41: {
                    Intent yearintent = new Intent(getContext(), ExampurStyleCourseActivity.class);
                    yearintent.putExtra("liveBatch", false);
                    yearintent.putExtra("liveBatch2", true);
                    startActivity(yearintent);
                    break;
                }
                case 42:
                    startActivity(new Intent(getContext(), CurrentAffairsByteActivity.class));
                    break;
                case 43:
                    startActivity(new Intent(getContext(), FeedActivity.class));
                    break;
                case 44:
                    startActivity(new Intent(getContext(), OfflineCenterActivity.class));
                    break;
                default:
                    break;
            }
        });
        featured_recycle = v.findViewById(R.id.featuredvideorecyle);
    }

    @Override
    public void setSlider() {
        // Gson returns null for a null JSON string, so when SLIDER_LIST has never been saved, the
        // slider is left without an adapter. Malformed JSON would make fromJson throw instead.
        sliderlist = new Gson().fromJson(sharedpreferences.getString("SLIDER_LIST", null), type);
        if (sliderlist != null) {
            SliderAdapterExample adapterExample = new SliderAdapterExample(getLifecycleActivity(), sliderlist);
            sliderView.setSliderAdapter(adapterExample);
            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(2);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Each slide stays for 10 seconds before auto-cycling moves on.
            sliderView.setScrollTimeInSec(10);
            sliderView.startAutoCycle();
        }
    }

    @Override
    public void hideDialog() {
        ((MainActivity) getLifecycleActivity()).dismissPleaseWaitDialog();
    }

    /**
     * Stores a lambda that re-renders the greeting from loginManager, so other code can call
     * onNameChanged after the name is edited.
     */
    void InitSettingsInterface() {
        settingsInterface = () -> {
            if (loginManager.getName() == null || loginManager.getName().isEmpty() || loginManager.getName().length() <= 0) {
                tv.setText(resources.getString(R.string.hello_blank));
            } else {
                // This format has no comma and puts a space before "!", e.g. "<hello_> Abc !". It
                // also skips Html.fromHtml, unlike the text set in onCreateView.
                tv.setText(String.format(
                        "%s %s%s !",
                        resources.getString(R.string.hello_),
                        loginManager.getName().substring(0, 1).toUpperCase(),
                        loginManager.getName().substring(1).toLowerCase()));
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Separate TypeToken so Gson builds YoutubeApiResponseItem elements.
        Type type1 = new TypeToken<List<YoutubeApiResponseItem>>() {
        }.getType();
        youtubeApis = new ArrayList<>();
        // Replaces the empty list from the line above; Gson gives null when YOUTUBE_API_LIST is
        // absent, which the check below turns back into an empty list.
        youtubeApis = new Gson().fromJson(sharedpreferences.getString("YOUTUBE_API_LIST", null), type1);
        if (youtubeApis == null) {
            youtubeApis = new ArrayList<>();
        }

        Timber.e("API List");
        // Logs only each entry's index, never its content, at error level through Timber.
        for (int i = 0; i < youtubeApis.size(); i++) {
            Timber.e("API key %d loaded", i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so tv, loginManager and resources are set. It
        // re-renders the greeting on every return, using the same format as settingsInterface,
        // which replaces the comma format shown on first creation.
        if (loginManager.getName() == null || loginManager.getName().isEmpty() || loginManager.getName().length() <= 0) {
            tv.setText(resources.getString(R.string.hello_blank));
        } else {
            tv.setText(String.format(
                    "%s %s%s !",
                    resources.getString(R.string.hello_),
                    loginManager.getName().substring(0, 1).toUpperCase(),
                    loginManager.getName().substring(1).toLowerCase()));
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending posts only when runnable was assigned; removeCallbacks with null would
        // clear nothing useful here.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void setCategories(List<CourseCategoryItem> model) {

    }

    /**
     * Single-method callback held in the static settingsInterface; onNameChanged re-renders the
     * greeting TextView.
     */
    interface SettingsInterface {
        void onNameChanged();
    }
}
