// Stand-in for the IndicatorSeekBar library's seek event (not served); the app reads none of it.
package com.warkiz.widget;

public class SeekParams {
}
