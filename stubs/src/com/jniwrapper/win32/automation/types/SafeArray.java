/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.types;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import com.jniwrapper.Parameter;

/**
 * An automation array. Elements are kept by their indices; get(int) reads a
 * one-dimensional array, get(int[]) any.
 */
public class SafeArray implements Parameter {

	private final SafeArrayBound[] bounds;
	private final Class<?> elementType;
	private final Map<List<Integer>, Parameter> elements = new HashMap<>();

	public SafeArray() {
		this(new SafeArrayBound[0], null);
	}

	public SafeArray(SafeArrayBound[] bounds, Class<?> elementType) {
		this.bounds = bounds;
		this.elementType = elementType;
	}

	public Object get(int index) {
		return elements.get(List.of(index));
	}

	public Object get(int[] indices) {
		return elements.get(IntStream.of(indices).boxed().toList());
	}

	public void set(int[] indices, Parameter value) {
		elements.put(IntStream.of(indices).boxed().toList(), value);
	}
}
