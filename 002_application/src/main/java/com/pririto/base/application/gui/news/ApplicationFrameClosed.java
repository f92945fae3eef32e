package com.pririto.base.application.gui.news;

import com.pririto.base.eventbus.News;

/**
 * {@link News} indicating that an application frame has been closed.
 * 
 */
public class ApplicationFrameClosed implements News {

}
