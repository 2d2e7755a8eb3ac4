/*
 * Makes sure both cache files exist for one media item's original path, then reports success
 * carrying that same item. The item arrives as the data of the job parameters.
 */
package cn.finalteam.rxgalleryfinal.rxjob.task;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxjob.Job;
import cn.finalteam.rxgalleryfinal.utils.FileWriteUtils;
import cn.finalteam.rxgalleryfinal.utils.PathUtils;

import java.io.File;

public class CacheImageJob implements Job {
  private final Context context;
  private final MediaBean media;
  public CacheImageJob(Context context, JobParams jobParams) {
    this.context = context;
    // The parameter data must be a MediaBean, or this cast throws ClassCastException.
    media = (MediaBean) jobParams.getData();
  }

  @Override public Result execute() {
    String originalPath = media.getOriginalPath();
    File source = PathUtils.getSourceCacheFile(context, originalPath);
    File target = PathUtils.getTargetCacheFile(context, originalPath);
    // Each cache file is written only when it is missing, so running the job again for the same
    // path skips any file that was already written.
    if (!source.exists()) {
      FileWriteUtils.writeSourceCache(source, originalPath);
    }
    if (!target.exists()) {
      FileWriteUtils.writeTargetCache(target, originalPath);
    }
    Result result = Result.SUCCESS;
    result.setResultData(media);
    return result;
  }
}
