package component.toolkit.utils.model;

/**
 * 剪切板中由wap页带来的参数
 */
public class ClipBordEntity {
    public String refer;
    public String router;
}
