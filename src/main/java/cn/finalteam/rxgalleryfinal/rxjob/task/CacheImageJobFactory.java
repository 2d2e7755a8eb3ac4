/*
 * Builds a CacheImageJob for one media item, using a context and item given once at construction.
 */
package cn.finalteam.rxgalleryfinal.rxjob.task;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxjob.Job;

public class CacheImageJobFactory {
  private final Context context;
  private final MediaBean media;

  public CacheImageJobFactory(Context context, MediaBean media) {
    this.context = context;
    this.media = media;
  }

  public Job createJob() {
    // The original path becomes the parameter key, and the item itself becomes the data that the
    // job casts back.
    Job.JobParams jobParams = new Job.JobParams(media.getOriginalPath(), media);
    return new CacheImageJob(context, jobParams);
  }
}
