/*
 * Produces in-between AnimationPartNodes for an animation. Latitude and longitude are interpolated
 * linearly between the two nodes' positions by fraction, while duration, index, offset, direction,
 * erase flags, jump and type are all copied from the end node.
 */
package com.didi.map.sdk.nav.evaluator;

import android.animation.TypeEvaluator;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.AnimationPartNode;

public class AnimateNodeEvaluator implements TypeEvaluator<AnimationPartNode> {

    public static final AnimateNodeEvaluator INSTANCE = new AnimateNodeEvaluator();

    private AnimateNodeEvaluator() {
    }

    @Override
    public AnimationPartNode evaluate(float fraction, AnimationPartNode startAnimationPartNode, AnimationPartNode endAnimationPartNode) {
        // The start node contributes only its position. For example, start lat 30 and end lat 31
        // at fraction 0.5 give 30.5.
        LatLng start = startAnimationPartNode.latLng;
        LatLng end = endAnimationPartNode.latLng;
        double latitude = start.latitude + (end.latitude - start.latitude) * fraction;
        double longitude = start.longitude + (end.longitude - start.longitude) * fraction;
        LatLng latLng = new LatLng(latitude, longitude);

        // A new node is built for each frame, and the end node is left unchanged.
        AnimationPartNode node = new AnimationPartNode(endAnimationPartNode.totalDuration, latLng,
                endAnimationPartNode.index, endAnimationPartNode.offset, endAnimationPartNode.direction,
                endAnimationPartNode.isEraseRunning, endAnimationPartNode.isEraseEnd, endAnimationPartNode.jump, endAnimationPartNode.type);
        return node;
    }
}
