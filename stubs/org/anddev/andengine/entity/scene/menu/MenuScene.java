// Stand-in for AndEngine GLES1, which no registry serves: the project only declares fields of this type.
package org.anddev.andengine.entity.scene.menu;

public class MenuScene {
}
