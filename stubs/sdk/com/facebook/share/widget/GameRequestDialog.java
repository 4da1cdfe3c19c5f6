package com.facebook.share.widget;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here): only its type is used.
 */
public class GameRequestDialog {
}
