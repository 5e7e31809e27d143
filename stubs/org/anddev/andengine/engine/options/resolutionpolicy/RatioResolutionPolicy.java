// Stand-in for AndEngine GLES1, which no registry serves: nothing is drawn, so the ratio it keeps is unused.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
