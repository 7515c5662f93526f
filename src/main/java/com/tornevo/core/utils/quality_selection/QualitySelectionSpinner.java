/*
 * Drop-down that lists the tracks of one player renderer as quality choices and turns a pick into
 * ExoPlayer selection overrides. init stores the mapped track info, the renderer index and the
 * listener, seeds the override map, and calls updateViews. updateViews fills the list and builds a
 * position-to-track table for supported tracks only. A pick arrives through ComponentListener, and
 * onClick updates the override map in onTrackViewClicked before handing the listener the full
 * override list. The overrides map, keyed by group index, is the state these steps share, and it
 * persists across init calls.
 */
package com.tornevo.core.utils.quality_selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.Assertions;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QualitySelectionSpinner extends MaterialSpinner {

    private static final String TAG = QualitySelectionSpinner.class.getSimpleName();

    /**
     * A listener to be notified of changes to the track selection
     */
    public interface TrackSelectionListener {

        /**
         * Called on every change to any track's selection
         *
         * @param overrides      A list of all the current overrides that are in effect
         */
        void onTrackSelectionChanged(View view, int position, long id, String str, List<DefaultTrackSelector.SelectionOverride> overrides);
    }

    /**
     * Keyed by track group index, so each group holds at most one override. SparseArray keeps its
     * keys sorted, which fixes the order that getOverrides returns.
     */
    private final SparseArray<DefaultTrackSelector.SelectionOverride> overrides;
    private final ComponentListener componentListener;
    private List<String> videoQualities;
    /**
     * Maps a spinner position to a (group index, track index) pair for tracks the renderer
     * handles. Unsupported tracks have no entry.
     */
    private HashMap<Integer, Pair<Integer, Integer>> tag;

    /**
     * Both flags default to false. They decide whether several groups may hold overrides at once
     * and whether one group may combine several tracks.
     */
    private boolean allowMultipleOverrides;
    private boolean allowAdaptiveSelections;
    private String[] reso_name = new String[]{"Low", "Medium", "High", "HD"};
    private String[] reso_name_initial = new String[]{"Low", "Med", "High", "HD"};

    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private int rendererIndex;
    private TrackGroupArray trackGroups;
    private TrackSelectionListener listener;
    private TrackNameProvider trackNameProvider;

    public QualitySelectionSpinner(Context context) {
        this(context, null);
    }

    public QualitySelectionSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QualitySelectionSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stops the parent's saved-state pass from saving or restoring this view's state.
        this.setSaveFromParentEnabled(false);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        a.recycle();

        componentListener = new ComponentListener();
        trackNameProvider = new DefaultTrackNameProvider(getResources());

        trackGroups = TrackGroupArray.EMPTY;
        overrides = new SparseArray<>();
    }

    /**
     * Fills the spinner with the tracks of the given renderer.
     *
     * @param mappedTrackInfo A {@link MappingTrackSelector.MappedTrackInfo} to obtain the tracks
     * @param rendererIndex   The index of the renderer.
     */
    public void init(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex,
                     List<DefaultTrackSelector.SelectionOverride> overrides, TrackSelectionListener listener) {
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        this.listener = listener;

        // Only the first given override is kept, so an empty list seeds nothing and a longer list
        // is cut to one. The existing map is not cleared, so overrides from an earlier init stay
        // unless a new one shares their group index.
        int numOverrides = Math.min(overrides.size(), 1);

        // A fresh list and table are made on every init, because updateViews only appends to them.
        videoQualities = new ArrayList<>();
        tag = new HashMap<>();
        for (int i = 0; i < numOverrides; i++) {
            DefaultTrackSelector.SelectionOverride override = overrides.get(i);
            this.overrides.put(override.groupIndex, override);
        }

        updateViews();
    }

    /**
     * Returns a new list in ascending group-index order. Changing that list does not affect the
     * spinner's map.
     */
    public List<DefaultTrackSelector.SelectionOverride> getOverrides() {
        List<DefaultTrackSelector.SelectionOverride> list = new ArrayList<>(overrides.size());
        for (int i = 0; i < overrides.size(); i++) {
            list.add(overrides.valueAt(i));
        }

        return list;
    }

    // Private methods.

    private void updateViews() {
        // Every track of every group gets a spinner entry in group-then-track order, so an entry's
        // position equals the number of tracks listed before it.
        trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            for (int k = 0; k < trackGroup.length; k++) {
                String trackName = trackNameProvider.getTrackName(trackGroup.getFormat(k));
                int commaIndex = trackName.indexOf(',');
                // Only the part before the first comma is shown. A name "A, B" becomes "A", and a
                // name without a comma is used whole.
                videoQualities.add(commaIndex >= 0 ? trackName.substring(0, commaIndex) : trackName);

                if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, k) == RendererCapabilities.FORMAT_HANDLED) {
                    this.setFocusable(true);

                    // The entry just added sits at size minus one. For example, the third track
                    // listed maps position 2 to its group and track.
                    tag.put(videoQualities.size() - 1, Pair.create(groupIndex, k));

                    this.setOnItemSelectedListener(componentListener);
                } else {
                    Log.w(TAG, "updateViews: Track not supported, group " + groupIndex + " track " + k);
                }
            }
        }
        // With no handled track the table is empty, so the spinner ends up disabled and
        // unfocusable, replacing the true value set inside the loop.
        this.setFocusable(!tag.isEmpty());
        this.setEnabled(!tag.isEmpty());
        setAdapter(new MaterialSpinnerAdapter<String>(getContext(), videoQualities));
    }

    private void onClick(View view, int position, long id, String str) {
        // Overrides are updated before the listener is told, so the list it receives already
        // reflects this pick.
        onTrackViewClicked(view, position);

        if (listener != null)
            listener.onTrackSelectionChanged(view, position, id, str, getOverrides());
    }

    private void onTrackViewClicked(View view, int position) {
        Pair<Integer, Integer> tag = this.tag.get(position);
        // Positions of unsupported tracks have no table entry, so picking one changes nothing.
        // onClick still calls the listener afterwards.
        if (tag == null) {
            return;
        }

        int groupIndex = tag.first;
        int trackIndex = tag.second;
        DefaultTrackSelector.SelectionOverride override = overrides.get(groupIndex);


        Assertions.checkNotNull(mappedTrackInfo);
        // This group has no override yet. Unless several groups may hold overrides, any existing
        // one is dropped first, so only the picked group's single track stays selected.
        if (override == null) {
            // Start new override.
            if (!allowMultipleOverrides && overrides.size() > 0) {
                // Removing all the overrides so that we don't have multiple overrides for
                // Renderer;
                overrides.clear();
            }
            overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        } else {
            int overrideLength = override.length;
            int[] overrideTracks = override.tracks;
            // Reads the selected state of the view the pick came from, which is this spinner, not
            // the state of the single track.
            boolean isEnabled = view.isSelected();

            boolean isCurrentlyAdaptive = shouldEnableAdaptiveSelection(groupIndex);
            boolean isAdaptiveShouldable = isCurrentlyAdaptive || shouldEnableMultiGroupSelection();
            // When adaptive or multi-group selection is allowed, a selected view removes the
            // track. An override with only one track is removed entirely rather than left empty.
            if (isEnabled && isAdaptiveShouldable) {
                // Remove the track from the override.
                if (overrideLength == 1) {
                    // The last track is being removed, so the override becomes empty.
                    overrides.remove(groupIndex);
                } else {
                    int[] tracks = getTracksRemoving(overrideTracks, trackIndex);
                    overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, tracks));
                }
            } else if (!isEnabled) {
                // Add the track to the override.
                if (isCurrentlyAdaptive) {
                    // For an adaptive group, this track is added to the override. Otherwise the
                    // group's override is replaced by this one track.
                    int[] tracks = getTracksAdding(overrideTracks, trackIndex);
                    overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, tracks));
                } else {
                    // Replace the existing track selection.
                    overrides.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
                }
            }
        }

        // Logs only the override stored under group index 0, which is null when that group has
        // none.
        Log.e(TAG, "onTrackViewClicked: Selected Override Tag = " + tag.toString() + " Override = " + new Gson().toJson(overrides.get(0)));
    }

    /**
     * True only when adaptive picks are allowed, the group has more than one track, and the
     * renderer reports some adaptive support for that group.
     */
    private boolean shouldEnableAdaptiveSelection(int groupIndex) {
        return allowAdaptiveSelections && trackGroups.get(groupIndex).length > 1
                && mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false)
                != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
    }

    private boolean shouldEnableMultiGroupSelection() {
        return allowMultipleOverrides && trackGroups.length > 1;
    }

    /**
     * Appends to a copy, so the input array stays unchanged. For example, [0, 2] adding 3 gives
     * [0, 2, 3]. Duplicates are not checked.
     */
    private static int[] getTracksAdding(int[] tracks, int addedTrack) {
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = addedTrack;
        return tracks;
    }

    /**
     * Requires removedTrack to appear exactly once. For example, [0, 2, 3] removing 2 gives [0,
     * 3]. If the track is absent, three values go into two slots and an
     * ArrayIndexOutOfBoundsException is thrown. If it is repeated, as in [2, 2, 3], the result is
     * [3, 0].
     */
    private static int[] getTracksRemoving(int[] tracks, int removedTrack) {
        int[] newTracks = new int[tracks.length - 1];
        int trackCount = 0;
        for (int track : tracks) {
            if (track != removedTrack) {
                newTracks[trackCount++] = track;
            }
        }
        return newTracks;
    }

    // Internal classes.

    private class ComponentListener implements OnItemSelectedListener<String> {

        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, String str) {
            // Routes every spinner pick into onClick. updateViews registers this listener only
            // when at least one handled track exists.
            QualitySelectionSpinner.this.onClick(view, position, id, str);
        }
    }
}
