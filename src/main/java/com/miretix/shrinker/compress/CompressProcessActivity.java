/*
 * Shows the progress of a photo compression run held in a shared PhotoCompressViewModel instance,
 * then opens a result screen when the run ends. bindEvents observes the per-item result LiveData
 * to update a counter, a progress bar, a preview image and a progress notification. It also
 * observes the state LiveData, which on finish counts successes, swaps the progress notification
 * for a finish notification and opens the single or the multiple result screen. loadData wires the
 * stop button to a confirm dialog that cancels the run.
 */
package com.miretix.shrinker.compress;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import app.util.TaskStatus;
import app.resource.id.ResourceIds;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.ImageLoader;
import com.miretix.app.photo.compress.CompressResult;
import com.miretix.app.photo.compress.PhotoCompressViewModel;
import com.miretix.shrinker.R;
import com.miretix.shrinker.result.SingleResultActivity;
import com.miretix.shrinker.settings.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CompressProcessActivity extends PremiumPromptActivity {
   /**
    * Deferred notification builder, created on its first use in showResult and sized by the total
    * count at that moment.
    */
   private final Lazy processBuilder;
   /**
    * View lookups keyed by id; stays null until the first findView call.
    */
   private HashMap viewCache;

   private final PhotoCompressViewModel getManager() {
      return PhotoCompressViewModel.Companion.getInstance();
   }

   /**
    * When the path list is not set, 1 is used as the total so the counter and percentage in
    * showResult still have a divisor.
    */
   private final int getTotalCount() {
      List<String> paths = (List)this.getManager().getPaths().getValue();
      return paths != null ? paths.size() : 1;
   }

   private final NotificationCompat.Builder getProcessBuilder() {
      return (NotificationCompat.Builder)this.processBuilder.getValue();
   }

   private final void showResult(CompressResult result) {
      // Result indexes are zero-based, so index 4 of 10 items displays as "5/10".
      int index = result.getIndex() + 1;
      int total = this.getTotalCount();
      TextView tvProcess = (TextView)this.findView(ResourceIds.tvProcess);
      StringBuilder text = new StringBuilder();
      tvProcess.setText(text.append(index).append("/").append(total).toString());
      ProgressBar progressBar = (ProgressBar)this.findView(ResourceIds.progressBar);
      // Integer percentage: 5 * 100 / 10 gives 50, while 1 * 100 / 3 rounds down to 33.
      progressBar.setProgress(index * 100 / total);
      // the preview image is refreshed on every third result only
      if(index % 3 == 0) {
         ImageView imageProcess = (ImageView)this.findView(ResourceIds.imageProcess);
         ImageLoader.loadRoundRect(imageProcess, this, result.getResultPhoto(), this.dp(5));
      }

      // The notification is updated on every result, not just every third one like the preview.
      NotificationHelper.INSTANCE.updateProgress(this, this.getProcessBuilder(), total, index);
   }

   @Override
   protected void bindEvents() {
      this.getManager().getResultLiveData().observe(this, new Observer<CompressResult>() {
         @Override
         public final void onChanged(CompressResult it) {
            // Null emissions are skipped.
            if(it != null) {
               CompressProcessActivity.this.showResult(it);
            }

         }
      });
      this.getManager().getStateLiveData().observe(this, new Observer<TaskStatus>() {
         @Override
         public final void onChanged(TaskStatus it) {
            if(it != null) {
               CompressProcessActivity.this.log("compress state " + it);
               // Only a finished state ends the screen; any other state is just logged.
               if(it.isFinished()) {
                  List results = (List)CompressProcessActivity.this.getManager().getResultsLiveData().getValue();
                  if(results == null) {
                     results = CollectionsKt.emptyList();
                  }

                  ArrayList succeeded = new ArrayList();
                  // A result code of 0 counts as success, so codes 0, 2, 0 give a success count of
                  // 2.
                  Iterator iterator = results.iterator();
                  while(iterator.hasNext()) {
                     Object element = iterator.next();
                     if(((CompressResult)element).getResult() == 0) {
                        succeeded.add(element);
                     }
                  }

                  int successCount = succeeded.size();
                  // The progress notification is cancelled before the finish notification is
                  // posted, so both are never shown together.
                  NotificationHelper.INSTANCE.cancelProcessNotification(CompressProcessActivity.this);
                  NotificationHelper.INSTANCE.showFinishNotification(CompressProcessActivity.this, successCount);
                  List<String> paths = (List)CompressProcessActivity.this.getManager().getPaths().getValue();
                  // Exactly one input path opens the single result screen at position 0; a null
                  // list or more than one path opens the list screen.
                  if(paths != null && paths.size() == 1) {
                     CompressProcessActivity.this.log("compress_result_single " + results.size() + " " + successCount);
                     CompressProcessActivity.this.logEvent("compress_result_single", new Pair[0]);
                     SingleResultActivity.Companion.start(CompressProcessActivity.this, 0);
                  } else {
                     CompressProcessActivity.this.logEvent("compress_result_multiple", new Pair[0]);
                     CompressProcessActivity.this.startActivity(new Intent(CompressProcessActivity.this, CompressResultActivity.class));
                  }

                  // Finishing removes this progress screen from the back stack, so back from the
                  // result screen does not return here.
                  CompressProcessActivity.this.finish();
               }
            }
         }
      });
   }

   @Override
   protected void loadData() {
      ((TextView)this.findView(ResourceIds.btnStop)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CompressProcessActivity.this.showConfirmDialog(R.string.compress_stop_title, R.string.compress_stop_msg, new Function1<Boolean, Unit>() {
               @Override
               public Unit invoke(Boolean confirmed) {
                  this.onConfirm(confirmed.booleanValue());
                  return Unit.INSTANCE;
               }

               public final void onConfirm(boolean it) {
                  // Only a confirmed dialog cancels the run; dismissing it changes nothing.
                  if(it) {
                     CompressProcessActivity.this.log("cancel compress");
                     CompressProcessActivity.this.getManager().cancel();
                  }

               }
            });
         }
      });
   }

   /**
    * The first lookup of an id calls findViewById and stores whatever comes back, including null,
    * which is then looked up again on the next call.
    */
   public View findView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public CompressProcessActivity() {
      super(R.layout.activity_shrink_process);
      // The factory reads getTotalCount only when the builder is first requested, not while the
      // activity is being constructed.
      this.processBuilder = this.lazyValue(new Function0<NotificationCompat.Builder>() {
         @Override
         public final NotificationCompat.Builder invoke() {
            return NotificationHelper.INSTANCE.createProcessBuilder(CompressProcessActivity.this, CompressProcessActivity.this.getTotalCount());
         }
      });
   }
}
