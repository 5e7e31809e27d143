// Stand-in for AndEngine GLES1, which no registry serves: the engine handles one pointer either way.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchController {
}
