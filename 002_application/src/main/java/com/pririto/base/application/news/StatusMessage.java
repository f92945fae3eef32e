package com.pririto.base.application.news;

import com.pririto.base.eventbus.News;

/**
 * Represents a message that reflect a status of a special action or system part.
 *
 */
public interface StatusMessage extends News {
}
