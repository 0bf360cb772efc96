#!/usr/bin/env python3
"""Build gaps: which first-commit files compile, and what the others miss.

  python3 scripts/gaps.py recompute    rewrites left-out.txt: compiles everything, drops the
                                       first-commit files with errors (and those that then fail
                                       for want of them), and repeats until the rest compiles,
                                       Kotlin and Java.
  python3 scripts/gaps.py report [DIR] the gap report over every first-commit file, listed or
                                       not: errors per file and the unresolved names, most
                                       frequent first. Only files under DIR (a path under
                                       src/main/java) when DIR is given.

Stubs and R are always compiled: their errors stop the run. A class written since the first
commit that waits on a listed file is listed with it until both compile.
"""
import collections, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "left-out.txt")
TARGET = os.path.join(ROOT, "target")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"
COMPILER_JARS = [
    f"org/jetbrains/kotlin/kotlin-compiler-embeddable/{KOTLIN}/kotlin-compiler-embeddable-{KOTLIN}.jar",
    f"org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar",
    f"org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/kotlin-script-runtime-{KOTLIN}.jar",
    "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
    f"org/jetbrains/kotlin/kotlin-daemon-embeddable/{KOTLIN}/kotlin-daemon-embeddable-{KOTLIN}.jar",
    "org/jetbrains/annotations/13.0/annotations-13.0.jar",
    "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
]


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, text=True, capture_output=True, **kw)


def first_commit_files():
    first = sh(["git", "rev-list", "--max-parents=0", "HEAD"]).stdout.split()[-1]
    out = sh(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"]).stdout.split("\n")
    return sorted(os.path.relpath(os.path.join(ROOT, p), SRC) for p in out if p)


def all_sources(base):
    found = []
    for d, _, names in os.walk(base):
        found += [os.path.join(d, n) for n in names if n.endswith((".kt", ".java"))]
    return sorted(found)


def prepare():
    """Resolves the class path and makes R (mvn generate-sources runs aapt)."""
    cp_file = os.path.join(TARGET, "classpath.txt")
    r = sh(["mvn", "-q", "generate-sources", "dependency:build-classpath",
            "-Dmdep.outputFile=" + cp_file])
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    jars = [os.path.join(M2, j) for j in COMPILER_JARS]
    if not all(os.path.exists(j) for j in jars):
        sh(["mvn", "-q", "dependency:get", f"-Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:{KOTLIN}"])
    return open(cp_file).read().strip(), ":".join(jars)


ERR = re.compile(r"^(?:e: )?(?:file://)?([^:\s][^:]*\.(?:kt|java)):\[?(\d+)(?:[:,](\d+))?\]?:? (?:error: )?(.*)$")


def parse(output, java):
    """Returns {path: [messages]} from compiler output (a message keeps its indented lines)."""
    errors = collections.defaultdict(list)
    last = None
    for line in output.splitlines():
        m = ERR.match(line)
        if m and (" error: " in line or line.startswith("e: ") or not java):
            if java and " error: " not in line:
                continue
            path = os.path.normpath(os.path.join(ROOT, m.group(1)))
            last = [path, f"{m.group(2)}: {m.group(4)}"]
            errors[path].append(last)
        elif m and java:
            last = None  # a warning
        elif last is not None and java and line.strip().startswith(("symbol:", "location:")):
            last[1] += " | " + line.strip()
        elif last is not None and not java and last[1].endswith(":"):
            last[1] += " " + line.strip()
        else:
            last = None
    return {p: [m[1] for m in ms] for p, ms in errors.items()}


def kotlinc(files, cp, compiler, out):
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as f:
        f.write("\n".join(['"%s"' % p for p in files]))
    r = sh(["java", "-Xss8m", "-Xmx" + os.environ.get("GAPS_XMX", "2g"), "-cp", compiler, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
            "-no-stdlib", "-no-reflect", "-nowarn", "-Xsuppress-version-warnings", "-jvm-target", "17",
            "-cp", cp, "-d", out, "@" + f.name])
    os.unlink(f.name)
    return parse(r.stdout + r.stderr, False), r.returncode


def javac(files, cp, out):
    if not files:
        return {}, 0
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as f:
        f.write("\n".join(['"%s"' % p for p in files]))
    r = sh(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW",
            "-XDshould-stop.at=FLOW", "--release", "17", "-proc:none", "-encoding", "UTF-8",
            "-cp", cp, "-d", out, "@" + f.name])
    os.unlink(f.name)
    return parse(r.stdout + r.stderr, True), r.returncode


def extras():
    """Everything compiled whatever the list says: stubs and R."""
    return all_sources(os.path.join(ROOT, "stubs")) + all_sources(os.path.join(TARGET, "generated-sources/r"))


def added_sources():
    """The project's own classes written since the first commit."""
    first = {os.path.join(SRC, p) for p in first_commit_files()}
    return [p for p in all_sources(SRC) if p not in first]


DECL = re.compile(r"(Redeclaration|Conflicting overloads|Conflicting declarations)")


def keep_one_copy(errors):
    """Where several files declare one name, spares the copy with the fewest other errors."""
    by_decl = collections.defaultdict(list)
    for p, ms in errors.items():
        for m in ms:
            if DECL.search(m):
                by_decl[m.split(": ", 1)[1]].append(p)
    spared = set()
    for decl, paths in by_decl.items():
        best = min(paths, key=lambda p: (sum(1 for m in errors[p] if not DECL.search(m)), p))
        if all(DECL.search(m) for m in errors[best]):
            spared.add(best)
    return spared


def recompute():
    cp, compiler = prepare()
    firsts = [os.path.join(SRC, p) for p in first_commit_files()] + added_sources()
    fixed = extras()
    included = set(firsts)
    rounds = 0
    while True:
        rounds += 1
        kout = tempfile.mkdtemp(prefix="kt-", dir=TARGET)
        files = sorted(included) + fixed
        errs, rc = kotlinc(files, cp, compiler, kout)
        if errs or rc:
            bad = [p for p in errs if p in included and p not in keep_one_copy(errs)]
            stuck = {p: m for p, m in errs.items() if p not in included}
            if stuck:
                for p, ms in stuck.items():
                    print(p, *ms[:20], sep="\n  ")
                sys.exit("errors in stubs or added files: fix them first")
            if not bad:
                sys.exit("kotlinc failed without a file to drop:\n" + "\n".join(f"{p}: {m}" for p, ms in errs.items() for m in ms[:3]))
            included -= set(bad)
            print(f"round {rounds}: kotlin drops {len(bad)}, {len(included)} left", flush=True)
            continue
        jout = tempfile.mkdtemp(prefix="java-", dir=TARGET)
        jerrs, rc = javac([p for p in files if p.endswith(".java")], kout + ":" + cp, jout)
        if jerrs:
            stuck = {p: m for p, m in jerrs.items() if p not in included}
            if stuck:
                for p, ms in stuck.items():
                    print(p, *ms[:20], sep="\n  ")
                sys.exit("errors in stubs or added files: fix them first")
            included -= set(jerrs)
            print(f"round {rounds}: java drops {len(jerrs)}, {len(included)} left", flush=True)
            continue
        break
    left = sorted(os.path.relpath(p, SRC) for p in set(firsts) - included)
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in left))
    print(f"{len(included)} of {len(firsts)} files under src/main/java compile; {len(left)} listed in left-out.txt")


UNRESOLVED = [
    re.compile(r"(?i)unresolved reference '([^']+)'"),
    re.compile(r"cannot find symbol \| symbol:\s+\w+(?: \w+)? ([\w$.]+)"),
    re.compile(r"package ([\w.]+) does not exist"),
]


def report(only=None):
    cp, compiler = prepare()
    firsts = [os.path.join(SRC, p) for p in first_commit_files()] + added_sources()
    fixed = extras()
    kout = tempfile.mkdtemp(prefix="kt-", dir=TARGET)
    # Kotlin sees every file; when it fails, Java is checked against the classes the build made.
    errs, _ = kotlinc(firsts + fixed, cp, compiler, kout)
    classes = os.path.join(TARGET, "classes")
    jerrs, _ = javac([p for p in firsts + fixed if p.endswith(".java")], kout + ":" + classes + ":" + cp,
                     tempfile.mkdtemp(prefix="java-", dir=TARGET))
    for p, ms in jerrs.items():
        errs.setdefault(p, []).extend(ms)
    scope = os.path.join(SRC, only.rstrip("/"), "") if only else None
    names = collections.Counter()
    who = collections.defaultdict(set)
    shown = {p: ms for p, ms in errs.items() if scope is None or p.startswith(scope)}
    for p in sorted(shown, key=lambda p: -len(shown[p])):
        print(f"== {os.path.relpath(p, ROOT)}: {len(shown[p])} errors")
        for m in shown[p]:
            print("   " + m[:300])
            found = [n for rx in UNRESOLVED for n in rx.findall(m)]
            if "does not exist" in m:  # name the imported class, not only its package
                line = open(p, errors="replace").read().split("\n")[int(m.split(":")[0]) - 1]
                found = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", line) or found
            for n in found:
                names[n] += 1
                who[n].add(os.path.relpath(p, SRC))
    print(f"\n== unresolved names, most frequent first ({len(names)} names, {len(shown)} files with errors)")
    for n, c in names.most_common():
        users = sorted(who[n])
        print(f"{c:6d}  {n}  <- {', '.join(users[:6])}{' ...' if len(users) > 6 else ''}")


if __name__ == "__main__":
    os.makedirs(TARGET, exist_ok=True)
    if len(sys.argv) > 1 and sys.argv[1] == "recompute":
        recompute()
    elif len(sys.argv) > 1 and sys.argv[1] == "report":
        report(sys.argv[2] if len(sys.argv) > 2 else None)
    else:
        sys.exit(__doc__)
