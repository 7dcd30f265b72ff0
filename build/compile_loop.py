#!/usr/bin/env python3
"""Brings waiting sources into the build: compiles src/main/java + stubs/ + the generated R classes
together with candidate files from src/pending/java (Kotlin first, then javac, as the build does),
drops each candidate that fails (with its first error) and tries again until the rest compile.

Usage (from the repo root, after `mvn -B -ntp install -DskipTests` once, or at least the libs module):
  python3 build/compile_loop.py [--move] [--mem 3g] [PENDING_FILE_OR_DIR ...]
With no candidates it only checks that src/main/java compiles. --move `git mv`s the candidates that
compile into src/main/java. The first error of each dropped candidate goes to target/compile_loop.errors.
"""
import os, re, shutil, subprocess, sys

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "build/app/target")
KOTLIN = "2.2.21"
args = sys.argv[1:]
move = "--move" in args
mem = args[args.index("--mem") + 1] if "--mem" in args else "3g"
cands = [a for i, a in enumerate(args) if not a.startswith("--") and (i == 0 or args[i - 1] != "--mem")]


def sources(path):
    if os.path.isfile(path):
        return [os.path.abspath(path)]
    return [os.path.abspath(os.path.join(d, n)) for d, _, ns in os.walk(path) for n in ns if n.endswith((".kt", ".java"))]


def classpath(name, pom_body, module_dir):
    cached = os.path.join(TARGET, name)
    if not os.path.exists(cached):
        os.makedirs(TARGET, exist_ok=True)
        if pom_body:
            module_dir = os.path.join(TARGET, "kc")
            os.makedirs(module_dir, exist_ok=True)
            open(os.path.join(module_dir, "pom.xml"), "w").write(pom_body)
        subprocess.run(["mvn", "-B", "-q", "-o", "dependency:build-classpath", "-Dmdep.includeScope=provided",
                        "-Dmdep.outputFile=" + cached], cwd=module_dir, check=True)
    return open(cached).read().strip()


KC_POM = ("<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>kc</artifactId><version>1</version><dependencies>"
          + "".join(f"<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>{a}</artifactId><version>{KOTLIN}</version></dependency>"
                    for a in ("kotlin-compiler-embeddable", "kotlin-compose-compiler-plugin-embeddable",
                              "kotlin-parcelize-compiler", "kotlin-serialization-compiler-plugin-embeddable"))
          + "</dependencies></project>")
kcp = classpath("kotlinc.cp", KC_POM, None)
cp = classpath("app.cp", None, os.path.join(ROOT, "build/app"))
plugins = [p for p in kcp.split(":") if re.search(r"(compose-compiler|parcelize-compiler|serialization-compiler)", p)]
aars = os.path.join(ROOT, "build/libs/target/aar")
if os.path.isdir(os.path.join(ROOT, "build/libs/target/classes")):
    cp = re.sub(r"[^:]*/libs-1\.0\.jar", os.path.join(ROOT, "build/libs/target/classes"), cp)
android_all = next(p for p in cp.split(":") if "android-all" in p)
subprocess.run(["python3", "build/resources.py", "--root", ROOT, "--aars", aars, "--android-all", android_all,
                "--out", TARGET], check=True)

base = sources("src/main/java") + sources("stubs") + sources(os.path.join(ROOT, "target/generated-sources/r")) + sources(os.path.join(TARGET, "generated-sources/r"))
cur = set(f for c in cands for f in sources(c)) - set(base)
errors, work = {}, os.path.join(TARGET, "loop")
while True:
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work + "/k"); os.makedirs(work + "/j")
    files = base + sorted(cur)
    open(work + "/kargs", "w").write("\n".join(files))
    bad, out = set(), ""
    r = subprocess.run(["java", "-Xmx" + mem, "-Xss16m", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", "-Xskip-prerelease-check", "-cp", cp]
                       + ["-Xplugin=" + p for p in plugins] + ["-d", work + "/k", "@" + work + "/kargs"],
                       capture_output=True, text=True, cwd=ROOT)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        open(work + "/jargs", "w").write("\n".join(f for f in files if f.endswith(".java")))
        r = subprocess.run(["javac", "-J-Xmx" + mem, "-d", work + "/j", "-cp", work + "/k:" + cp, "-nowarn",
                            "-Xmaxerrs", "100000", "-proc:none", "-encoding", "UTF-8", "@" + work + "/jargs"],
                           capture_output=True, text=True, cwd=ROOT)
        out = r.stdout + r.stderr
    if r.returncode == 0:
        break
    for m in re.finditer(r"^(?:e: file://)?(\S+?\.(?:kt|java)):(\d+):(?:\d+:?)? (?:error: )?(.*)$", out, re.M):
        f = os.path.abspath(os.path.join(ROOT, m.group(1)))
        if f in cur:
            bad.add(f)
            errors.setdefault(f, f"{m.group(2)}: {m.group(3)[:300]}")
    if not bad:
        sys.exit("the built sources fail:\n" + out[-6000:])
    cur -= bad
    print(f"{len(cur)} candidates left, {len(bad)} dropped", flush=True)

with open(os.path.join(TARGET, "compile_loop.errors"), "w") as f:
    f.writelines(f"{os.path.relpath(k, ROOT)}\t{v}\n" for k, v in sorted(errors.items()))
print(f"built sources compile; {len(cur)} candidates compile, {len(errors)} do not (target/compile_loop.errors)")
pending = os.path.join(ROOT, "src/pending/java") + "/"
for f in sorted(cur):
    print("OK", os.path.relpath(f, ROOT))
    if move and f.startswith(pending):
        dest = os.path.join(ROOT, "src/main/java", f[len(pending):])
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if subprocess.run(["git", "mv", f, dest], cwd=ROOT).returncode:   # a file git does not track yet
            os.rename(f, dest)
