/*
 * Holds static filter settings: level starts at 4, channel is chosen once by substring tests in a
 * static initializer, and blockedWords lists terms to screen out, with a few terms appearing
 * twice.
 */
package com.alrilix.drio;

public class WordFilter {
	static byte level = 4;
	static String channel;
	static {
		if ("7k7k".contains("mm")) {
			channel = "7k7k";
		} else if ("7k7k".contains("qq")) {
			channel = "7k7k";
		} else if ("7k7k".contains("7k7k")) {
			channel = "7k7k";
		}
	}
	/**
	 * Entries include single characters and digit pairs, so a substring test against this list
	 * would also match longer unrelated words.
	 */
	public static final String[] blockedWords = {
			"习近平", "李源潮", "李克强", "攻击党政", "攻击共党", "共匪", "台独", "疆独", "新疆独立",
			"反共", "分裂国家", "反政府", "反动", "反革命", "反华", "藏独", "政府", "西藏獨立", "反革命", "AV女",
			"AV女", "A级", "A片", "a片网", "bt成人", "b好痒", "b穴", "bt成人", "b痒", "H电影", "H片", "H图",
			"H站", "逼好痒", "逼毛", "j巴", "yin部", "yin毛", "乳", "被人干", "操", "k粉", "法轮", "本拉登",
			"冰毒", "催情", "裸", "激情", "博彩", "插", "逼", "成人", "出售", "处女", "吹箫", "春宫", "春药",
			"肏", "打炮", "打飞机", "赌", "电车之狼", "色情", "毛片", "破处", "赌", "发骚", "发情", "肥臀",
			"三级片", "少妇", "肛", "睪丸", "黄片", "黄色", "鸡巴", "雞八", "雞巴", "妓女", "淫", "精液",
			"菊穴", "性骚扰", "口交", "口活", "口技", "玉蒲团", "乱伦", "日逼", "轮奸", "屄", "奸", "迷药",
			"内射", "女优", "av", "炮图", "情色", "人妻", "肉棒", "肉茎", "肉棍", "作爱", "SM", "孕",
			"自慰", "援交", "做鸡", "性交", "冰毒", "动乱", "毒品", "法lun", "64", "真枪", "假钞", "假币",
			"买枪", "卖枪", "售枪", "窃听器", "海洛因", "干你", "日你", "操尼", "幹你", "草逼", "草你",
			"荡妇", "狗b", "傻B", "贱人", "傻逼", "fuck", "六四"};

}
