/*
 * Shows a home screen with the banner and optional looping video of the user's saved app category,
 * plus a vertical list of all courses. Category data comes from the dashboard view model's saved
 * copy when one exists; otherwise it is fetched, and the result arrives through
 * setUserAppCategories. Courses come back through setCourses after fetchAllCourses. The ExoPlayer
 * instance is built in initHomeVideo and played or paused as scrolling reveals it. It is stopped
 * in onPause and onStop, rebuilt in onResume and released with the view. The user's mute and pause
 * choices are kept in shared preferences under "VIDEO_MUTE" and "IS_VIDEO_PAUSED", so they outlive
 * each rebuilt player.
 */
package com.tornevo.core.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornevo.core.R
import com.tornevo.core.activity.CourseExploreActivity
import com.tornevo.core.activity.MyCourseActivity
import com.tornevo.core.adapter.VCHomeCourseAdapter
import com.tornevo.core.databinding.FragmentVideoCourseHomeLayoutBinding
import com.tornevo.core.listener.CourseListListener
import com.tornevo.core.listener.PreferenceCategoryListener
import com.tornevo.core.model.AppCategoryDataModel
import com.tornevo.core.model.CourseModel
import com.tornevo.core.utils.AppUtil
import com.tornevo.core.utils.LoginManager
import com.tornevo.core.utils.Tools
import com.tornevo.core.viewmodel.CourseViewModel
import com.tornevo.core.viewmodel.DashboardViewModel
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Clock
import java.io.Serializable
import java.util.Locale
import timber.log.Timber

/**
 * Receives callbacks from the view models (categories, courses, connection state) and from the
 * course adapter (item clicks); several callbacks are left empty.
 */
class VideoCourseHomeFragment : CustomFragment(),
    CourseListListener,
    Player.EventListener,
    PreferenceCategoryListener,
    VCHomeCourseAdapter.VCHomeCourseAdapterListener {

    private lateinit var binding: FragmentVideoCourseHomeLayoutBinding
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var courseViewModel: CourseViewModel
    /**
     * Starts empty so the isNullOrEmpty check in onViewCreated sends the code to the fetch path
     * when nothing is saved.
     */
    private var appCategoriesList: List<AppCategoryDataModel> = ArrayList()
    /**
     * The login manager's category list joined into one string, compared with each category's id
     * in setCategoryUI.
     */
    private lateinit var selectedAppCategoryID: String
    /**
     * Assigned only in setCategoryUI; onResume and onClick read it, so they rely on a category
     * having been shown first.
     */
    private lateinit var selectedAppCategory: AppCategoryDataModel
    /**
     * Stays null while no video URL has been set up, is replaced on each initHomeVideo call, and
     * becomes null again in releasePlayer.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The player's volume read right after it is built, restored when the user unmutes.
     */
    private var playerOriginalVolume: Float = 0.0f
    private lateinit var courseAdapter: VCHomeCourseAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoCourseHomeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this fragment, not to its activity.
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel::class.java)
        selectedAppCategoryID = AppUtil.listToString(LoginManager.getInstance().appCategory)
        // Runs before the course fetch so the lateinit courseAdapter already exists when
        // setCourses is called back.
        setCoursesAdapter()
        appCategoriesList = dashboardViewModel.getSavedAppCategoryModel()
        if (!AppUtil.isNullOrEmpty(appCategoriesList)) {
            setCategoryUI(appCategoriesList)
        } else {
            dashboardViewModel.getAppCategories(this)
        }
        courseViewModel.fetchAllCourses(this)
        // Overlay button that starts playback once and then hides itself; after that, the scroll
        // listener and the player controls take over.
        binding.homeVideoPlay.setOnClickListener {
            player!!.playWhenReady = true
            it.visibility = View.GONE
        }
        binding.volumeControl.setOnClickListener {
            // Toggles the stored mute flag, not the player's current volume, so the icon and the
            // preference stay in step.
            var isMute: Boolean = !getCachedMuteData()
            setMute(isMute)
        }
        // Runs on every scroll step. If the player view is visible and the user has not paused it,
        // playback continues; otherwise it pauses. Scrolling the video off screen and back resumes
        // it unless the user pressed pause.
        binding.mainScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (AppUtil.isViewVisible(binding.simpleExoPlayerView) && !homeVideoIsPaused()) playPlayer() else pausePlayer()
        })
        // Replaces the default exo_pause and exo_play actions so the user's choice is recorded and
        // the scroll listener respects it.
        binding.simpleExoPlayerView.findViewById<ImageButton>(R.id.exo_pause).setOnClickListener {
            pausePlayer()
            sharedPreferences.edit().putBoolean("IS_VIDEO_PAUSED", true).apply()
        }
        binding.simpleExoPlayerView.findViewById<ImageButton>(R.id.exo_play).setOnClickListener {
            playPlayer()
            sharedPreferences.edit().putBoolean("IS_VIDEO_PAUSED", false).apply()
        }
    }

    /**
     * Defaults to false, so the scroll listener plays the video until the user explicitly pauses
     * it.
     */
    private fun homeVideoIsPaused() : Boolean {
        return sharedPreferences.getBoolean("IS_VIDEO_PAUSED", false)
    }

    private fun playPlayer(){
        player?.playWhenReady = true
    }

    private fun pausePlayer(){
        player?.playWhenReady = false
    }

    /**
     * Keeps the last category whose id equals selectedAppCategoryID, then shows its banner and
     * video.
     */
    private fun setCategoryUI(appCategoriesList: List<AppCategoryDataModel>) {
        for (model in appCategoriesList) {
            if (model.id == selectedAppCategoryID) {
                selectedAppCategory = model
            }
        }
        Tools.displayImageOriginal(
            context, binding.homeBanner, selectedAppCategory.banner
        )
        initHomeVideo(selectedAppCategory.video)
    }

    private fun initHomeVideo(url: String?) {
        try {
            // A null or empty URL hides only the video container; the banner set just before stays
            // visible.
            if (AppUtil.isNullOrEmpty(url)) {
                binding.homeVideo.visibility = View.GONE
            } else {
                binding.homeVideo.visibility = View.VISIBLE
                Timber.e("initializePlayer : $url")
                // Frees any earlier player before building a new one, since onResume calls this
                // method again while a player exists.
                player?.release()
                val bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
                val trackSelector: TrackSelector = DefaultTrackSelector(
                    context!!
                )
                // Buffers between 60 s and 120 s of media in 64 KiB allocations (trimmed on
                // reset). With no byte target set, these time thresholds govern loading.
                val loadControl: LoadControl =
                    DefaultLoadControl.Builder().setAllocator(DefaultAllocator(true, 65536))
                        .setBufferDurationsMs(
                            60000,
                            120000,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                        )
                        .setTargetBufferBytes(C.LENGTH_UNSET)
                        .setPrioritizeTimeOverSizeThresholds(false).createDefaultLoadControl()
                player = SimpleExoPlayer.Builder(
                    context!!,
                    DefaultRenderersFactory(context!!),
                    trackSelector,
                    DefaultMediaSourceFactory(context!!, DefaultExtractorsFactory()),
                    loadControl,
                    bandwidthMeter,
                    AnalyticsCollector(Clock.DEFAULT),
                ).build()
                binding.simpleExoPlayerView.setPlayer(player)
                val mediaUri = Uri.parse(url)
                val mediaSource: MediaSource =
                    AppUtil.buildMediaSource(context!!, mediaUri)
                // Prepares without resetting the position or state of this freshly built player.
                player?.prepare(mediaSource, false, false)
                binding.simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                // Loops the video indefinitely.
                player?.repeatMode = Player.REPEAT_MODE_ALL
                // Read before any mute is applied, so it holds the player's default volume; it
                // falls back to 0 if the player is null.
                playerOriginalVolume = player?.volume ?: 0.0f
                // The video never autoplays here; the play button or the scroll listener starts
                // it.
                player?.playWhenReady = false
                // Reapplies the saved mute choice, which also sets the matching icon on the volume
                // button.
                setMute(getCachedMuteData())
            }
        }catch(e: Exception ){
            binding.homeVideo.visibility = View.GONE
            Timber.e("onCreate: ${e.toString()}")
        }
    }

    private fun getCachedMuteData() : Boolean {
        return sharedPreferences.getBoolean("VIDEO_MUTE", false)
    }

    /**
     * true mutes and false restores playerOriginalVolume. With no player, nothing changes, not
     * even the stored flag.
     */
    private fun setMute(volume: Boolean) {
        if(player!=null) {
            if (volume) {
                Glide.with(this).load(R.drawable.ic_mute).into(binding.volumeControl)
                player?.volume = 0F
            } else {
                Glide.with(this).load(R.drawable.ic_un_mute).into(binding.volumeControl)
                player?.volume = playerOriginalVolume
            }
            sharedPreferences.edit().putBoolean("VIDEO_MUTE", volume).apply()
        }
    }

    private fun setCoursesAdapter() {
        binding.homeRecycler.visibility = View.VISIBLE
        binding.homeRecycler.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        // The list's size is treated as independent of its content changes, as setHasFixedSize
        // allows.
        binding.homeRecycler.setHasFixedSize(true)
        courseAdapter = VCHomeCourseAdapter(this)
        binding.homeRecycler.adapter = courseAdapter
    }

    override fun setCourses(courseModelList: List<CourseModel>) {
        // The category name filterCategory matches is empty, which every course contains: the
        // keeping branch (true) lists them all, where the other one would drop every course.
        courseAdapter.addList(filterCategory(courseModelList, true))
    }

    override fun userCategoryUpdated() {

    }

    override fun setSelectedCourse(course: CourseModel?) {

    }


    private fun filterCategory(
        courseModelList: List<CourseModel>, fromMyCourses: Boolean
    ): List<CourseModel> {
        val myFilteredModelList: MutableList<CourseModel> = ArrayList()
        // Both branches compare examCategory uppercased in the default locale; true keeps the
        // matching courses and false keeps the rest.
        if (fromMyCourses) {
            for (model in courseModelList) {
                if (model.examCategory.uppercase(Locale.getDefault())
                        .contains("".uppercase(Locale.getDefault()))
                ) {
                    myFilteredModelList.add(model)
                }
            }
        } else {
            for (model in courseModelList) {
                if (!model.examCategory.uppercase(Locale.getDefault())
                        .contains("".uppercase(Locale.getDefault()))
                ) {
                    myFilteredModelList.add(model)
                }
            }
        }
        return myFilteredModelList
    }

    override fun hideDialog() {

    }

    override fun setLayoutForNoConnection() {

    }

    /**
     * Releases the player together with the view, since the player is attached to a view inside
     * the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
    }

    /**
     * Rebuilds the player from scratch only when one existed before, because onPause stopped it.
     * The new player starts the video from its beginning.
     */
    override fun onResume() {
        super.onResume()
        if(player!=null)
            initHomeVideo(selectedAppCategory.video)
    }

    override fun onStop() {
        super.onStop()
        // stop keeps the player object, so onResume can still see it is non-null and rebuild it.
        player?.stop()
    }

    override fun onPause() {
        super.onPause()
        player?.stop()
    }

    /**
     * Setting player to null makes onResume skip rebuilding and makes setMute a no-op.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    /**
     * A course with isPaid "1" opens MyCourseActivity with its course and test ids. Any other
     * course is first stored as selected in the view model, then opened in CourseExploreActivity
     * with the category and course serialized.
     */
    override fun onClick(model: CourseModel) {
        if (model.isPaid == "1") {
            var intent : Intent = Intent(context, MyCourseActivity::class.java)
            intent.putExtra("courseid", model.id)
            intent.putExtra("testid", model.test_series_id)
            intent.putExtra("isPurchased", "1")
            startActivity(intent)
        } else {
            courseViewModel.setSelectedCourse(model)
            var intent : Intent = Intent(context, CourseExploreActivity::class.java)
            intent.putExtra("appCategoryModel", selectedAppCategory as Serializable)
            intent.putExtra("courseModel", model as Serializable)
            intent.putExtra("isPurchased", "0")
            startActivity(intent)
        }
    }

    /**
     * A null or empty list is ignored, leaving the current banner and video unchanged.
     */
    override fun setUserAppCategories(modelList: List<AppCategoryDataModel>?) {
        if (!AppUtil.isNullOrEmpty(modelList)) {
            setCategoryUI(modelList!!)
        }
    }
}
