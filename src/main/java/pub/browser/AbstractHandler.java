/*
 * Base handler that holds an active flag, set by onStart and cleared by onStop; subclasses build
 * the FilterResult.
 */
package pub.browser;

/**
 * 基本处理程序
 */
public abstract class AbstractHandler extends BaseComponent implements Keyed {

    /**
     * Starts false, so a handler reports inactive until onStart runs.
     */
    boolean active = false;

    /** 是启用 */
    @Override
    public boolean isActive() {
        return active;
    }

    /** 启动 */
    @Override
    public void onStart() {
        active = true;
    }

    /** 停止 */
    @Override
    public void onStop() {
        active = false;
    }

    /** 创建结果 */
    public abstract FilterResult createResult(LogLevel logLevel, Logger loggerName, LogMeta meta, String messageKey, Object[] args, Throwable throwable);
}
