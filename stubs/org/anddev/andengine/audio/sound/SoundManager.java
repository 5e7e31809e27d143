// Stand-in for AndEngine GLES1, which no registry serves: nothing plays, so it holds nothing.
package org.anddev.andengine.audio.sound;

/**
 * No SoundPool, unlike AndEngine's.
 */
public class SoundManager {
}
