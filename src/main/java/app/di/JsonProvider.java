/*
 * Supplies the Json serializer from the app module through one shared, stateless factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cyberex.mytravel.di.AppModule;

import kotlinx.serialization.json.Json;

public final class JsonProvider implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static JsonProvider create() {
    return SingletonHolder.INSTANCE;
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJson());
  }

  /**
   * The holder class delays creating the shared factory until create() first touches it; class
   * initialization makes that creation lazy and thread-safe.
   */
  public abstract static class SingletonHolder {
    public static final JsonProvider INSTANCE = new JsonProvider();
  }
}
