package com.wefika.calendar.data;

import java.io.Serializable;

/**
 * Base of the records a calendar shows; records travel between screens as intent extras.
 */
public class DataModel implements Serializable {
}
