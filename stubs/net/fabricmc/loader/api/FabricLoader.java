// Stand-in for Fabric Loader's FabricLoader: the config folder of the game directory (the working
// directory) and the entrypoints that each fabric.mod.json names.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.impl.launch.knot.Knot;

public final class FabricLoader {
  private static final FabricLoader INSTANCE = new FabricLoader();

  public static FabricLoader getInstance() {
    return INSTANCE;
  }

  public Path getConfigDir() {
    return Path.of("config").toAbsolutePath();
  }

  public <T> List<T> getEntrypoints(String key, Class<T> type) {
    List<T> entrypoints = new ArrayList<>();
    for (var mod : Knot.mods()) {
      var declared = mod.getAsJsonObject("entrypoints");
      if (declared == null || !declared.has(key)) continue;
      for (var name : declared.getAsJsonArray(key)) {
        try {
          // Only class-name strings are taken here. Fabric also accepts objects with a value and
          // an adapter.
          entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        } catch (ReflectiveOperationException exception) {
          throw new RuntimeException("Could not create entrypoint " + name, exception);
        }
      }
    }
    return entrypoints;
  }
}
