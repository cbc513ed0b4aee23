// Stand-in for Minecraft 1.20.1, not shipped in the mod jar: 2D scale and translation only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {scaleX, scaleY, translateX, translateY}: screen = translate + scale * point. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {1, 1, 0, 0});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek()[0] *= x;
        poses.peek()[1] *= y;
    }

    public void m_252880_(float x, float y, float z) {
        float[] p = poses.peek();
        p[2] += p[0] * x;
        p[3] += p[1] * y;
    }

    /** Host: the current pose, as {scaleX, scaleY, translateX, translateY}. */
    public float[] current() {
        return poses.peek();
    }
}
