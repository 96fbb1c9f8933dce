package jalbevik;

/**
 * Refreshes a particular topic.
 */
final class TopicRefreshTask implements Runnable {

  /**
   * The id of the topic that is to be refreshed.
   */
  private final Long topicId;

  /**
   * Creates a refresh task for a specified topic.
   * 
   * @param inTopicId
   *            The topic id.
   */
  TopicRefreshTask(RTD_CS dpRTDServer, Long inTopicId) {
    topicId = inTopicId;
  }

  public final void run() {
    
    Topic topic;
    
    topic = (Topic) RTD_CS.topics.get(topicId);
    topic.refresh();
  }
}
