// Stand-in for AndEngine GLES1, which no registry serves.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
}
