/*
 * Times a named task in wall-clock milliseconds: call start(), then getEnd() to take the end
 * timestamp and compute the duration.
 */
package com.baidu.bdlayout.file;

public class Stopwatch {
	public long start;  
    public long end;  
    public long elapsed;  
    public boolean hasEnd;  
    public String name;
  
    public Stopwatch(String name) {  
        hasEnd = false;  
        elapsed = 0;  
        this.name = name;
    }  
  
    public void start() {  
        start = System.currentTimeMillis();  
    }  
  
    public void end() {  
        end = System.currentTimeMillis();  
    }  
    
    public String getName() {
		return name;
	}
  
    /** Elapsed time, measured once on the first call. */
    public long getEnd() {  
        // Later calls return the cached value even after a new start(). end() does not affect this
        // result, and without start() elapsed equals the current epoch milliseconds.
        if (!hasEnd) {  
            end = System.currentTimeMillis();  
            hasEnd = true;  
            this.elapsed = end - start;  
        }  
        return elapsed;  
    }  
}
