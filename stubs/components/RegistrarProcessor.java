// Stand-in for Firebase's ComponentRegistrarProcessor (named components.RegistrarProcessor).
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import java.util.List;

public interface RegistrarProcessor {
    List<Component<?>> process(ComponentRegistrar registrar);
}
