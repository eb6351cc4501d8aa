// Plain stand-in for the Facebook SDK's like-view style enum.
package com.facebook.widget;

public enum r {
    STANDARD
}
