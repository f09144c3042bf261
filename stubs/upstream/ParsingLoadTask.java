// Stands in for the bundled media library's parsing loadable: its request, counting source, data type and result.
package upstream;

public class ParsingLoadTask implements LoadTask {
    public final long taskId;
    public final datasource.DataRequest spec;
    public final datasource.CountingSource dataSource;
    public final int type;
    public Object result;

    public ParsingLoadTask(long taskId, datasource.DataRequest spec, datasource.CountingSource dataSource, int type) {
        this.taskId = taskId;
        this.spec = spec;
        this.dataSource = dataSource;
        this.type = type;
    }
}
