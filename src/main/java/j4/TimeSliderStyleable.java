package j4;

import video.mp3converter.R;

/** TimeSliderView's attributes, indexed as TimeSliderView reads them. */
public final class TimeSliderStyleable {

    public static final int[] TIME_SLIDER_VIEW = R.styleable.TimeSliderView;
}
