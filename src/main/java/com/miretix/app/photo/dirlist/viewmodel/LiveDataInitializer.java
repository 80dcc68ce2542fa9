/*
 * Supplies the initially empty MutableLiveData that DirViewModel creates lazily to publish its
 * folder-to-images map; one shared instance serves as the initializer.
 */
package com.miretix.app.photo.dirlist.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

final class LiveDataInitializer implements Function0<MutableLiveData<Map<String, List<String>>>> {
  public static final LiveDataInitializer INSTANCE = new LiveDataInitializer();

  LiveDataInitializer() {
  }

  @Override
  public final MutableLiveData<Map<String, List<String>>> invoke() {
    return new MutableLiveData<>();
  }

}
