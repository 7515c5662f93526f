/*
 * Walks the renderers in the track selector's current mapping and binds the first video renderer
 * that has tracks to the QualitySelectionSpinner on the screen, passing its track groups and any
 * existing override. When the user picks, the callback rebuilds the selector's parameters: that
 * renderer's overrides are cleared and the first chosen override, if any, is set, so an empty
 * choice leaves selection to the selector again. It must run after the player has mapped its
 * tracks.
 */
package com.tornevo.core.utils.quality_selection;

import android.app.Activity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.tornevo.core.R;

import java.util.Collections;
import java.util.List;

/**
 * Fills a screen's quality spinner (R.id.quality_selection, a QualitySelectionSpinner) with the
 * video tracks the player's track selector has mapped; a choice becomes the selector's override for
 * the video renderer.
 */
public final class QualitySelectionDropDown {

    private QualitySelectionDropDown() {
    }

    public static void initializeSpinner(DefaultTrackSelector trackSelector, Activity activity) {
        // checkNotNull throws if the selector has no mapping yet, so a call made before the player
        // has prepared fails at once.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        // The activity's layout must hold a QualitySelectionSpinner with this id; otherwise
        // spinner is null and the init call below throws.
        QualitySelectionSpinner spinner = activity.findViewById(R.id.quality_selection);
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // showTabForRenderer already excludes renderers with no tracks, and the type test
            // narrows the match to video.
            if (showTabForRenderer(mappedTrackInfo, i) && mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                final int rendererIndex = i;
                final TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(i, trackGroups);
                // The spinner takes a list, and the selector holds at most one override per
                // renderer and group array, so the list has zero or one entries.
                List<DefaultTrackSelector.SelectionOverride> overrides = override == null
                        ? Collections.emptyList() : Collections.singletonList(override);
                spinner.init(mappedTrackInfo, i, overrides, (view, position, id, str, chosen) -> {
                    // Clearing first means a new choice replaces the old override instead of
                    // adding to it.
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters().clearSelectionOverrides(rendererIndex);
                    if (!chosen.isEmpty()) {
                        builder.setSelectionOverride(rendererIndex, trackGroups, chosen.get(0));
                    }
                    trackSelector.setParameters(builder);
                });
                // Stops after the first video renderer, so only one spinner binding is made even
                // when several video renderers exist.
                return;
            }
        }
    }

    /**
     * A renderer gets a choice when it has tracks and plays video, audio or text.
     */
    public static boolean showTabForRenderer(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroupArray.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_TEXT;
    }
}
